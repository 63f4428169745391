package app.api;

import com.obnozo.ui.pojo.AppSettingsResponse;
import com.obnozo.ui.pojo.BlockedUserListResponse;
import com.obnozo.ui.pojo.CreateOrderResponse;
import com.obnozo.ui.pojo.GenericResponse;
import com.obnozo.ui.pojo.NotificationDetailsResponse;
import com.obnozo.ui.pojo.NotificationListResponse;
import com.obnozo.ui.pojo.NotificationUpdateDeleteResponse;
import com.obnozo.ui.pojo.SubscriptionPlanListResponse;
import com.obnozo.ui.pojo.SubscriptionPlanParamValidityResponse;
import com.obnozo.ui.pojo.UserLoginResponse;
import com.obnozo.ui.pojo.UserPostBlockStatusResponse;

import m.a0;
import m.g0;

import p.k0.j_2;
import p.k0.m_2;
import p.k0.o_2;
import p.k0.r;

/**
 * Every call here returns Object and takes a last argument typed on its response. Most calls also
 * take app_version, version_code and device_type, so a new call should take the same three.
 */
public interface ApiService2 {
    @p.k0.e_2("notification-list")
    Object getNotificationList(@r("page") String page, @r("app_version") String appVersion, @r("version_code") String versionCode, @r("device_type") String deviceType, k.n.d_2<? super NotificationListResponse> continuation);

    /**
     * Shares the "user-register" path with registerUserSocial. This form takes plain Strings, has
     * no a0.c argument and does send device_type.
     */
    @m_2("user-register")
    @p.k0.d_2
    Object registerUser(@p.k0.b("user_city") String userCity, @p.k0.b("full_name") String fullName, @p.k0.b("mobile") String mobile, @p.k0.b("email") String email, @p.k0.b("role") String role, @p.k0.b("gender") String gender, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super UserLoginResponse> continuation);

    @p.k0.e_2("app-settings")
    Object getAppSettings(@r("app_version") String appVersion, @r("version_code") String versionCode, @r("device_type") String deviceType, k.n.d_2<? super AppSettingsResponse> continuation);

    @p.k0.e_2("blocked-users")
    Object getBlockedUsers(@r("app_version") String appVersion, @r("version_code") String versionCode, @r("device_type") String deviceType, k.n.d_2<? super BlockedUserListResponse> continuation);

    /**
     * Unlike most calls, this sends none of app_version, version_code or device_type. Each field
     * is a g0, and the file goes in the unnamed a0.c argument.
     */
    @m_2("update-profile")
    @j_2
    Object updateProfile(@o_2("full_name") g0 fullName, @o_2("email_id") g0 emailId, @o_2("city") g0 city, @o_2 a0.c filePart, @o_2("role") g0 role, @o_2("gender") g0 gender, k.n.d_2<? super UserLoginResponse> continuation);

    @m_2("save-link_tracking")
    @p.k0.d_2
    Object saveLinkTracking(@p.k0.b("source_id") String sourceId, @p.k0.b("utm_campaign") String utmCampaign, @p.k0.b("utm_medium") String utmMedium, @p.k0.b("utm_source") String utmSource, @p.k0.b("referrer_url") String referrerUrl, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super GenericResponse> continuation);

    @m_2("notification-details")
    @p.k0.d_2
    Object getNotificationDetails(@p.k0.b("notification_id") String notificationId, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super NotificationDetailsResponse> continuation);

    /**
     * Takes only the three version fields, like getAppSettings, getBlockedUsers, getMyProfile and
     * getPlanList.
     */
    @p.k0.e_2("user-logout")
    Object logoutUser(@r("app_version") String appVersion, @r("version_code") String versionCode, @r("device_type") String deviceType, k.n.d_2<? super GenericResponse> continuation);

    @m_2("send-resend-otp")
    @p.k0.d_2
    Object resendOtp(@p.k0.b("mobile") String mobile, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super GenericResponse> continuation);

    /**
     * order_status is a free String, so nothing here limits which status values are sent.
     */
    @m_2("update-order-status")
    @p.k0.d_2
    Object updateOrderStatus(@p.k0.b("rp_order_id") String rpOrderId, @p.k0.b("rp_payment_id") String rpPaymentId, @p.k0.b("order_status") String orderStatus, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super GenericResponse> continuation);

    @p.k0.e_2("my-profile")
    Object getMyProfile(@r("app_version") String appVersion, @r("version_code") String versionCode, @r("device_type") String deviceType, k.n.d_2<? super UserLoginResponse> continuation);

    @m_2("user-posts-blockstatus")
    @p.k0.d_2
    Object getUserPostBlockStatus(@p.k0.b("other_user_id") String otherUserId, @p.k0.b("post_id") String postId, @p.k0.b("post_type") String postType, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super UserPostBlockStatusResponse> continuation);

    @m_2("delete-account")
    @p.k0.d_2
    Object deleteAccount(@p.k0.b("delete_reason") String deleteReason, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super GenericResponse> continuation);

    @m_2("chat-started-log")
    @p.k0.d_2
    Object logChatStarted(@p.k0.b("other_user_id") String otherUserId, @p.k0.b("post_id") String postId, @p.k0.b("post_type") String postType, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super GenericResponse> continuation);

    @m_2("create-plan-order")
    @p.k0.d_2
    Object createPlanOrder(@p.k0.b("subsc_plan_id") String subscPlanId, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super CreateOrderResponse> continuation);

    /**
     * The order here differs from the other calls. device_type sits between fcm_token and otp, and
     * auth_token comes after the version fields. Callers passing Strings by position must follow
     * this order, not the usual trailing triple.
     */
    @m_2("verify-otp")
    @p.k0.d_2
    Object verifyOtp(@p.k0.b("user_id") String userId, @p.k0.b("mobile") String mobile, @p.k0.b("fcm_token") String fcmToken, @p.k0.b("device_type") String deviceType, @p.k0.b("otp") String otp, @p.k0.b("is_code_sent") String isCodeSent, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("auth_token") String authToken, k.n.d_2<? super UserLoginResponse> continuation);

    @p.k0.e_2("plan-list")
    Object getPlanList(@r("app_version") String appVersion, @r("version_code") String versionCode, @r("device_type") String deviceType, k.n.d_2<? super SubscriptionPlanListResponse> continuation);

    @m_2("user-login")
    @p.k0.d_2
    Object loginUser(@p.k0.b("mobile") String mobile, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super UserLoginResponse> continuation);

    @m_2("report-user")
    @p.k0.d_2
    Object reportUser(@p.k0.b("report") String report, @p.k0.b("user_id") String userId, @p.k0.b("post_id") String postId, @p.k0.b("post_type") String postType, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super GenericResponse> continuation);

    /**
     * Same path as registerUser, but every field is a g0 and the picture is the unnamed a0.c
     * argument. It sends app_version and version_code but no device_type.
     */
    @m_2("user-register")
    @j_2
    Object registerUserSocial(@o_2("user_city") g0 userCity, @o_2("full_name") g0 fullName, @o_2("mobile") g0 mobile, @o_2("email_id") g0 emailId, @o_2("social_id") g0 socialId, @o_2("social_picture") g0 socialPicture, @o_2 a0.c filePart, @o_2("role") g0 role, @o_2("gender") g0 gender, @o_2("app_version") g0 appVersion, @o_2("version_code") g0 versionCode, k.n.d_2<? super UserLoginResponse> continuation);

    /**
     * Shares NotificationUpdateDeleteResponse with updateNotificationRead rather than
     * GenericResponse.
     */
    @m_2("delete-notification")
    @p.k0.d_2
    Object deleteNotification(@p.k0.b("notification_id") String notificationId, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super NotificationUpdateDeleteResponse> continuation);

    @m_2("update-notification-read")
    @p.k0.d_2
    Object updateNotificationRead(@p.k0.b("notification_id") String notificationId, @p.k0.b("noty_type") String notyType, @p.k0.b("source_id") String sourceId, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super NotificationUpdateDeleteResponse> continuation);

    /**
     * One call serves both block and unblock, chosen by the "type" string. The values it accepts
     * are not limited here.
     */
    @m_2("block-unblock-user")
    @p.k0.d_2
    Object blockUnblockUser(@p.k0.b("blocked_user_id") String blockedUserId, @p.k0.b("type") String type, @p.k0.b("reason") String reason, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super GenericResponse> continuation);

    @m_2("check-current-plan-validity")
    @p.k0.d_2
    Object checkCurrentPlanValidity(@p.k0.b("parameter_type") String parameterType, @p.k0.b("post_id") String postId, @p.k0.b("post_type") String postType, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super SubscriptionPlanParamValidityResponse> continuation);

    @m_2("update-user-need")
    @p.k0.d_2
    Object updateUserNeed(@p.k0.b("user_need") String userNeed, @p.k0.b("app_version") String appVersion, @p.k0.b("version_code") String versionCode, @p.k0.b("device_type") String deviceType, k.n.d_2<? super GenericResponse> continuation);
}
