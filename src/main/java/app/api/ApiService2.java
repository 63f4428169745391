/*
 * Declares the app's Retrofit HTTP endpoints as Kotlin suspend functions. Each method takes a
 * trailing Continuation, from which Retrofit reads the declared response type, so the Object
 * return is either that parsed body or the coroutine suspension marker. GET methods put their
 * arguments in the query string, @FormUrlEncoded methods send them as form fields, and @Multipart
 * methods send RequestBody parts plus an optional file part. Most calls repeat app_version,
 * version_code and device_type. ApiHolder keeps an instance of this interface alongside fixed
 * version values. The methods share no state.
 */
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

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Each method must be called from a coroutine; calling it from Java means supplying a Continuation
 * by hand. With a body-typed suspend method, Retrofit throws retrofit2.HttpException for a non-2xx
 * response instead of returning a body.
 */
public interface ApiService2 {
    /**
     * The page is sent as a string query value. Retrofit omits any query parameter whose argument
     * is null, so a null page sends no page parameter at all.
     */
    @GET("notification-list")
    Object getNotificationList(@Query("page") String page, @Query("app_version") String appVersion, @Query("version_code") String versionCode, @Query("device_type") String deviceType, Continuation<? super NotificationListResponse> continuation);

    /**
     * Uses the same user-register path as registerUserSocial, but sends plain form fields with no
     * picture. The email goes under the field name email here, while the multipart variant names
     * it email_id.
     */
    @POST("user-register")
    @FormUrlEncoded
    Object registerUser(@Field("user_city") String userCity, @Field("full_name") String fullName, @Field("mobile") String mobile, @Field("email") String email, @Field("role") String role, @Field("gender") String gender, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super UserLoginResponse> continuation);

    @GET("app-settings")
    Object getAppSettings(@Query("app_version") String appVersion, @Query("version_code") String versionCode, @Query("device_type") String deviceType, Continuation<? super AppSettingsResponse> continuation);

    @GET("blocked-users")
    Object getBlockedUsers(@Query("app_version") String appVersion, @Query("version_code") String versionCode, @Query("device_type") String deviceType, Continuation<? super BlockedUserListResponse> continuation);

    /**
     * In this multipart upload, each named part carries a RequestBody whose content type the
     * caller chooses. The unnamed filePart must already carry its own form-data name and filename.
     * Unlike most calls here, it sends no app_version, version_code or device_type.
     */
    @POST("update-profile")
    @Multipart
    Object updateProfile(@Part("full_name") RequestBody fullName, @Part("email_id") RequestBody emailId, @Part("city") RequestBody city, @Part MultipartBody.Part filePart, @Part("role") RequestBody role, @Part("gender") RequestBody gender, Continuation<? super UserLoginResponse> continuation);

    /**
     * Null UTM, source or referrer arguments are left out of the form body rather than sent as
     * empty values.
     */
    @POST("save-link_tracking")
    @FormUrlEncoded
    Object saveLinkTracking(@Field("source_id") String sourceId, @Field("utm_campaign") String utmCampaign, @Field("utm_medium") String utmMedium, @Field("utm_source") String utmSource, @Field("referrer_url") String referrerUrl, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super GenericResponse> continuation);

    /**
     * Fetches one notification by id with a POST form rather than a GET query, so the id travels
     * in the request body.
     */
    @POST("notification-details")
    @FormUrlEncoded
    Object getNotificationDetails(@Field("notification_id") String notificationId, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super NotificationDetailsResponse> continuation);

    @GET("user-logout")
    Object logoutUser(@Query("app_version") String appVersion, @Query("version_code") String versionCode, @Query("device_type") String deviceType, Continuation<? super GenericResponse> continuation);

    @POST("send-resend-otp")
    @FormUrlEncoded
    Object resendOtp(@Field("mobile") String mobile, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super GenericResponse> continuation);

    /**
     * The order id, payment id and status are passed through as opaque strings, together with the
     * usual version fields.
     */
    @POST("update-order-status")
    @FormUrlEncoded
    Object updateOrderStatus(@Field("rp_order_id") String rpOrderId, @Field("rp_payment_id") String rpPaymentId, @Field("order_status") String orderStatus, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super GenericResponse> continuation);

    @GET("my-profile")
    Object getMyProfile(@Query("app_version") String appVersion, @Query("version_code") String versionCode, @Query("device_type") String deviceType, Continuation<? super UserLoginResponse> continuation);

    @POST("user-posts-blockstatus")
    @FormUrlEncoded
    Object getUserPostBlockStatus(@Field("other_user_id") String otherUserId, @Field("post_id") String postId, @Field("post_type") String postType, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super UserPostBlockStatusResponse> continuation);

    @POST("delete-account")
    @FormUrlEncoded
    Object deleteAccount(@Field("delete_reason") String deleteReason, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super GenericResponse> continuation);

    @POST("chat-started-log")
    @FormUrlEncoded
    Object logChatStarted(@Field("other_user_id") String otherUserId, @Field("post_id") String postId, @Field("post_type") String postType, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super GenericResponse> continuation);

    @POST("create-plan-order")
    @FormUrlEncoded
    Object createPlanOrder(@Field("subsc_plan_id") String subscPlanId, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super CreateOrderResponse> continuation);

    /**
     * Here device_type sits among the identity fields, and auth_token comes after the version
     * fields. Every parameter is a String, so arguments must follow this exact order: a swap would
     * still compile and silently send values under the wrong names.
     */
    @POST("verify-otp")
    @FormUrlEncoded
    Object verifyOtp(@Field("user_id") String userId, @Field("mobile") String mobile, @Field("fcm_token") String fcmToken, @Field("device_type") String deviceType, @Field("otp") String otp, @Field("is_code_sent") String isCodeSent, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("auth_token") String authToken, Continuation<? super UserLoginResponse> continuation);

    @GET("plan-list")
    Object getPlanList(@Query("app_version") String appVersion, @Query("version_code") String versionCode, @Query("device_type") String deviceType, Continuation<? super SubscriptionPlanListResponse> continuation);

    @POST("user-login")
    @FormUrlEncoded
    Object loginUser(@Field("mobile") String mobile, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super UserLoginResponse> continuation);

    @POST("report-user")
    @FormUrlEncoded
    Object reportUser(@Field("report") String report, @Field("user_id") String userId, @Field("post_id") String postId, @Field("post_type") String postType, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super GenericResponse> continuation);

    /**
     * Uses the same user-register path as registerUser, but as multipart so that an image can
     * travel in filePart. This variant sends no device_type part, and its version values must be
     * wrapped as RequestBody parts.
     */
    @POST("user-register")
    @Multipart
    Object registerUserSocial(@Part("user_city") RequestBody userCity, @Part("full_name") RequestBody fullName, @Part("mobile") RequestBody mobile, @Part("email_id") RequestBody emailId, @Part("social_id") RequestBody socialId, @Part("social_picture") RequestBody socialPicture, @Part MultipartBody.Part filePart, @Part("role") RequestBody role, @Part("gender") RequestBody gender, @Part("app_version") RequestBody appVersion, @Part("version_code") RequestBody versionCode, Continuation<? super UserLoginResponse> continuation);

    /**
     * Returns NotificationUpdateDeleteResponse, the same type as updateNotificationRead, rather
     * than GenericResponse.
     */
    @POST("delete-notification")
    @FormUrlEncoded
    Object deleteNotification(@Field("notification_id") String notificationId, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super NotificationUpdateDeleteResponse> continuation);

    @POST("update-notification-read")
    @FormUrlEncoded
    Object updateNotificationRead(@Field("notification_id") String notificationId, @Field("noty_type") String notyType, @Field("source_id") String sourceId, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super NotificationUpdateDeleteResponse> continuation);

    /**
     * A single endpoint takes both the target user id and a type string together with a reason.
     * The values that type accepts are decided on the server side.
     */
    @POST("block-unblock-user")
    @FormUrlEncoded
    Object blockUnblockUser(@Field("blocked_user_id") String blockedUserId, @Field("type") String type, @Field("reason") String reason, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super GenericResponse> continuation);

    /**
     * parameter_type names what is being checked against the current plan, scoped to one post by
     * post_id and post_type.
     */
    @POST("check-current-plan-validity")
    @FormUrlEncoded
    Object checkCurrentPlanValidity(@Field("parameter_type") String parameterType, @Field("post_id") String postId, @Field("post_type") String postType, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super SubscriptionPlanParamValidityResponse> continuation);

    @POST("update-user-need")
    @FormUrlEncoded
    Object updateUserNeed(@Field("user_need") String userNeed, @Field("app_version") String appVersion, @Field("version_code") String versionCode, @Field("device_type") String deviceType, Continuation<? super GenericResponse> continuation);
}
