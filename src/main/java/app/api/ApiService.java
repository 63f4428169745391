package app.api;

import com.obnozo.ui.pojo.BlockStatusResponse;
import com.obnozo.ui.pojo.GenericResponse;
import com.obnozo.ui.pojo.ImageUploadResponse;
import com.obnozo.ui.pojo.PeopleDataResponse;
import com.obnozo.ui.pojo.PeopleListResponse;
import com.obnozo.ui.pojo.PostFavouriteResponse;
import com.obnozo.ui.pojo.PropertyDataResponse;
import com.obnozo.ui.pojo.PropertyListResponse;
import com.obnozo.ui.pojo.SubmitPostResponse;
import com.obnozo.ui.pojo.UserLoginResponse;

import m.a0;
import m.g0;

import p.k0.j_2;
import p.k0.m_2;
import p.k0.o_2;
import p.k0.r;

/**
 * Every call except uploadImage sends app_version, version_code and device_type next to its own
 * fields. Every value, including page numbers, coordinates and rents, is passed as a String. The
 * field name sent is the string in each parameter's annotation, so renaming a Java parameter does
 * not rename the field.
 */
public interface ApiService {

    /**
     * Fetches one people entry by its id. The id goes out as text, exactly as the caller formats
     * it.
     */
    @p.k0.e_2("people")
    Object getPeople(
            @r("id") String id,
            @r("app_version") String appVersion, @r("version_code") String versionCode,
            @r("device_type") String deviceType,
            k.n.d_2<? super PeopleDataResponse> continuation);

    /**
     * Returns one page of people entries. The location comes from latitude, longitude, city and
     * address, and it is combined with the tenant, date and interest filters. sort_by picks the
     * ordering.
     */
    @p.k0.e_2("people-list")
    Object getPeopleList(
            @r("latitude") String latitude,
            @r("longitude") String longitude,
            @r("city") String city, @r("page") String page,
            @r("tenant_type") String tenantType, @r("address") String address,
            @r("available_from_date") String availableFromDate,
            @r("interested_in") String interestedIn,
            @r("sort_by") String sortBy,
            @r("app_version") String appVersion, @r("version_code") String versionCode,
            @r("device_type") String deviceType,
            k.n.d_2<? super PeopleListResponse> continuation);

    /**
     * One call carries the whole people post. available_from and available_from_date are separate
     * fields, and both are always sent. Likewise contact_no is sent alongside is_show_mobile_no
     * rather than being left out when hidden.
     */
    @p.k0.d_2
    @m_2("post-people-details")
    Object postPeopleDetails(
            @p.k0.b("city") String city,
            @p.k0.b("furnishing") String furnishing,
            @p.k0.b("rent") String rent,
            @p.k0.b("sharing") String sharing,
            @p.k0.b("looking_for") String lookingFor,
            @p.k0.b("available_from") String availableFrom,
            @p.k0.b("action") String action,
            @p.k0.b("address_data") String addressData,
            @p.k0.b("requirement_id") String requirementId,
            @p.k0.b("description") String description,
            @p.k0.b("preferences") String preferences,
            @p.k0.b("contact_no") String contactNo,
            @p.k0.b("is_show_mobile_no") String isShowMobileNo,
            @p.k0.b("available_from_date") String availableFromDate,
            @p.k0.b("interested_in") String interestedIn,
            @p.k0.b("flat_size") String flatSize,
            @p.k0.b("amenities") String amenities,
            @p.k0.b("app_version") String appVersion,
            @p.k0.b("version_code") String versionCode,
            @p.k0.b("device_type") String deviceType,
            k.n.d_2<? super SubmitPostResponse> continuation);

    @p.k0.e_2("property")
    Object getProperty(
            @r("id") String id,
            @r("app_version") String appVersion,
            @r("version_code") String versionCode,
            @r("device_type") String deviceType,
            k.n.d_2<? super PropertyDataResponse> continuation);

    /**
     * Unlike the other list calls, property-list is declared with the same two annotations as the
     * post-* submissions. Moving its filters to the style of the other lists changes how they are
     * sent. The parameter spelled minREnt carries "min_rent".
     */
    @p.k0.d_2
    @m_2("property-list")
    Object getPropertyList(
            @p.k0.b("page") String page,
            @p.k0.b("city") String city,
            @p.k0.b("furnish_type") String furnishType,
            @p.k0.b("tenant_type") String tenantType,
            @p.k0.b("looking_for") String lookingFor,
            @p.k0.b("latitude") String latitude,
            @p.k0.b("longitude") String longitude,
            @p.k0.b("address") String address,
            @p.k0.b("interested_in") String interestedIn,
            @p.k0.b("flat_size") String flatSize,
            @p.k0.b("available_from_date") String availableFromDate,
            @p.k0.b("min_rent") String minREnt,
            @p.k0.b("max_rent") String maxRent,
            @p.k0.b("sort_by") String sortBy,
            @p.k0.b("app_version") String appVersion,
            @p.k0.b("version_code") String versionCode,
            @p.k0.b("device_type") String deviceType,
            k.n.d_2<? super PropertyListResponse> continuation);

    /**
     * The my-* lists take only page plus the three version fields. No user id is passed, so the
     * token header from AuthTokenInterceptor is the only per-user value the client sends with
     * them.
     */
    @p.k0.e_2("my-property-post-list")
    Object getMyPropertyPostList(
            @r("page") String page,
            @r("app_version") String appVersion,
            @r("version_code") String versionCode,
            @r("device_type") String deviceType,
            k.n.d_2<? super PropertyListResponse> continuation);

    @p.k0.e_2("my-people-post-list")
    Object getMyPeoplePostList(
            @r("page") String page,
            @r("app_version") String appVersion,
            @r("version_code") String versionCode,
            @r("device_type") String deviceType,
            k.n.d_2<? super PeopleListResponse> continuation);

    @p.k0.e_2("my-fav-property-list")
    Object getMyFavPropertyList(
            @r("page") String page,
            @r("app_version") String appVersion,
            @r("version_code") String versionCode,
            @r("device_type") String deviceType,
            k.n.d_2<? super PropertyListResponse> continuation);

    @p.k0.e_2("my-fav-people-list")
    Object getMyFavPeopleList(
            @r("page") String page,
            @r("app_version") String appVersion,
            @r("version_code") String versionCode,
            @r("device_type") String deviceType,
            k.n.d_2<? super PeopleListResponse> continuation);

    /**
     * This is the only call without app_version, version_code and device_type. Only the first part
     * has a name in its annotation.
     */
    @j_2
    @m_2("upload-image")
    Object uploadImage(
            @o_2("upload_type") g0 uploadType,
            @o_2 a0.c imagePart,
            k.n.d_2<? super ImageUploadResponse> continuation);

    /**
     * The address is sent as free text, as coordinates, and again split into street_no through
     * political. Callers must keep these consistent with each other. Unlike the flat calls, this
     * one has rent_including_food and no size.
     */
    @p.k0.d_2
    @m_2("post-pg-hostel")
    Object postPgHostel(
            @p.k0.b("action") String action,
            @p.k0.b("address") String address,
            @p.k0.b("latitude") String latitude,
            @p.k0.b("longitude") String longitude,
            @p.k0.b("total_rent") String totalRent,
            @p.k0.b("total_security") String totalSecurity,
            @p.k0.b("furnishing") String furnishing,
            @p.k0.b("carpet_area") String carpetArea,
            @p.k0.b("no_of_balconies") String noOfBalconies,
            @p.k0.b("no_of_washrooms") String noOfWashrooms,
            @p.k0.b("total_floors") String totalFloors,
            @p.k0.b("property_floor") String propertyFloor,
            @p.k0.b("description") String description,
            @p.k0.b("amenities") String amenities,
            @p.k0.b("property_id") String propertyId,
            @p.k0.b("room") String room,
            @p.k0.b("property_type") String propertyType,
            @p.k0.b("zip_code") String zipCode,
            @p.k0.b("looking_for") String lookingFor,
            @p.k0.b("preferences") String preferences,
            @p.k0.b("street_no") String streetNo,
            @p.k0.b("route") String route,
            @p.k0.b("neighborhood") String neighborhood,
            @p.k0.b("sublocality_level1") String sublocalityLevel1,
            @p.k0.b("sublocality") String sublocality,
            @p.k0.b("locality") String locality,
            @p.k0.b("area_level_1") String areaLevel1,
            @p.k0.b("area_level_2") String areaLevel2,
            @p.k0.b("country") String country,
            @p.k0.b("political") String political,
            @p.k0.b("contact_no") String contactNo,
            @p.k0.b("is_show_mobile_no") String isShowMobileNo,
            @p.k0.b("photos") String photos,
            @p.k0.b("city") String city,
            @p.k0.b("available_from") String availableFrom,
            @p.k0.b("available_from_date") String availableFromDate,
            @p.k0.b("rent_including_food") String rentIncludingFood,
            @p.k0.b("app_version") String appVersion,
            @p.k0.b("version_code") String versionCode,
            @p.k0.b("device_type") String deviceType,
            k.n.d_2<? super SubmitPostResponse> continuation);

    /**
     * This has the same fields as postSharingFlat, minus room and rooms_on_rent. A field added to
     * one flat call is not added to the other.
     */
    @p.k0.d_2
    @m_2("post-full-flat")
    Object postIxbeRix(
            @p.k0.b("action") String action,
            @p.k0.b("size") String size,
            @p.k0.b("address") String address,
            @p.k0.b("latitude") String latitude,
            @p.k0.b("longitude") String longitude,
            @p.k0.b("total_rent") String totalRent,
            @p.k0.b("total_security") String totalSecurity,
            @p.k0.b("furnishing") String furnishing,
            @p.k0.b("carpet_area") String carpetArea,
            @p.k0.b("no_of_balconies") String noOfBalconies,
            @p.k0.b("no_of_washrooms") String noOfWashrooms,
            @p.k0.b("total_floors") String totalFloors,
            @p.k0.b("property_floor") String propertyFloor,
            @p.k0.b("description") String description,
            @p.k0.b("amenities") String amenities,
            @p.k0.b("property_id") String propertyId,
            @p.k0.b("property_type") String propertyType,
            @p.k0.b("zip_code") String zipCode,
            @p.k0.b("looking_for") String lookingFor,
            @p.k0.b("preferences") String preferences,
            @p.k0.b("street_no") String streetNo,
            @p.k0.b("route") String route,
            @p.k0.b("neighborhood") String neighborhood,
            @p.k0.b("sublocality_level1") String sublocalityLevel1,
            @p.k0.b("sublocality") String sublocality,
            @p.k0.b("locality") String locality,
            @p.k0.b("area_level_1") String areaLevel1,
            @p.k0.b("area_level_2") String areaLevel2,
            @p.k0.b("country") String country,
            @p.k0.b("political") String political,
            @p.k0.b("contact_no") String contactNo,
            @p.k0.b("is_show_mobile_no") String isShowMobileNo,
            @p.k0.b("photos") String photos,
            @p.k0.b("city") String city,
            @p.k0.b("available_from") String availableFrom,
            @p.k0.b("available_from_date") String availableFromDate,
            @p.k0.b("app_version") String appVersion,
            @p.k0.b("version_code") String versionCode,
            @p.k0.b("device_type") String deviceType,
            k.n.d_2<? super SubmitPostResponse> continuation);

    /**
     * Sharing flats carry size, rooms_on_rent and room together. Each is sent as a separate field.
     */
    @p.k0.d_2
    @m_2("post-sharing-flat")
    Object postSharingFlat(
            @p.k0.b("action") String action,
            @p.k0.b("size") String size,
            @p.k0.b("rooms_on_rent") String roomsOnRent,
            @p.k0.b("address") String address,
            @p.k0.b("latitude") String latitude,
            @p.k0.b("longitude") String longitude,
            @p.k0.b("total_rent") String totalRent,
            @p.k0.b("total_security") String totalSecurity,
            @p.k0.b("furnishing") String furnishing,
            @p.k0.b("carpet_area") String carpetArea,
            @p.k0.b("no_of_balconies") String noOfBalconies,
            @p.k0.b("no_of_washrooms") String noOfWashrooms,
            @p.k0.b("total_floors") String totalFloors,
            @p.k0.b("property_floor") String propertyFloor,
            @p.k0.b("description") String description,
            @p.k0.b("amenities") String amenities,
            @p.k0.b("property_id") String propertyId,
            @p.k0.b("room") String room,
            @p.k0.b("property_type") String propertyType,
            @p.k0.b("zip_code") String zipCode,
            @p.k0.b("looking_for") String lookingFor,
            @p.k0.b("preferences") String preferences,
            @p.k0.b("street_no") String streetNo,
            @p.k0.b("route") String route,
            @p.k0.b("neighborhood") String neighborhood,
            @p.k0.b("sublocality_level1") String sublocalityLevel1,
            @p.k0.b("sublocality") String sublocality,
            @p.k0.b("locality") String locality,
            @p.k0.b("area_level_1") String areaLevel1,
            @p.k0.b("area_level_2") String areaLevel2,
            @p.k0.b("country") String country,
            @p.k0.b("political") String political,
            @p.k0.b("contact_no") String contactNo,
            @p.k0.b("is_show_mobile_no") String isShowMobileNo,
            @p.k0.b("photos") String photos,
            @p.k0.b("city") String city,
            @p.k0.b("available_from") String availableFrom,
            @p.k0.b("available_from_date") String availableFromDate,
            @p.k0.b("app_version") String appVersion,
            @p.k0.b("version_code") String versionCode,
            @p.k0.b("device_type") String deviceType,
            k.n.d_2<? super SubmitPostResponse> continuation);

    /**
     * id, status and type identify the post and its new state, all as strings.
     */
    @p.k0.d_2
    @m_2("change-post-status")
    Object changePostStatus(
            @p.k0.b("id") String id,
            @p.k0.b("status") String status,
            @p.k0.b("type") String type,
            @p.k0.b("app_version") String appVersion,
            @p.k0.b("version_code") String versionCode,
            @p.k0.b("device_type") String deviceType,
            k.n.d_2<? super GenericResponse> continuation);

    @p.k0.d_2
    @m_2("delete-post")
    Object deletePost(
            @p.k0.b("id") String id,
            @p.k0.b("type") String type,
            @p.k0.b("app_version") String appVersion,
            @p.k0.b("version_code") String versionCode,
            @p.k0.b("device_type") String deviceType,
            k.n.d_2<? super GenericResponse> continuation);

    /**
     * This posts to the same path with the same fields as deletePost. Either declaration can be
     * called, and editing one leaves the other unchanged.
     */
    @p.k0.d_2
    @m_2("delete-post")
    Object deletePostCopy(
            @p.k0.b("id") String id,
            @p.k0.b("type") String type,
            @p.k0.b("app_version") String appVersion,
            @p.k0.b("version_code") String versionCode,
            @p.k0.b("device_type") String deviceType,
            k.n.d_2<? super GenericResponse> continuation);

    /**
     * This call names its fields post_id and post_type, while the status, delete and view calls
     * use id and type.
     */
    @p.k0.d_2
    @m_2("fav-post-action")
    Object favPostAction(
            @p.k0.b("post_id") String postId,
            @p.k0.b("post_type") String postType,
            @p.k0.b("app_version") String appVersion,
            @p.k0.b("version_code") String versionCode,
            @p.k0.b("device_type") String deviceType,
            k.n.d_2<? super PostFavouriteResponse> continuation);

    @p.k0.d_2
    @m_2("update-post-views")
    Object updatePostViews(
            @p.k0.b("type") String type,
            @p.k0.b("id") String id,
            @p.k0.b("app_version") String appVersion,
            @p.k0.b("version_code") String versionCode,
            @p.k0.b("device_type") String deviceType,
            k.n.d_2<? super GenericResponse> continuation);

    /**
     * Only the version fields are sent. The user is identified solely by the token header.
     */
    @p.k0.d_2
    @m_2("save-user-login-log")
    Object saveUserLoginLog(
            @p.k0.b("app_version") String appVersion,
            @p.k0.b("version_code") String versionCode,
            @p.k0.b("device_type") String deviceType,
            k.n.d_2<? super UserLoginResponse> continuation);

    @p.k0.d_2
    @m_2("send-post-notification")
    Object sendPostNotification(
            @p.k0.b("city") String city,
            @p.k0.b("title") String title,
            @p.k0.b("body") String body,
            @p.k0.b("post_id") String postId,
            @p.k0.b("post_type") String postType,
            @p.k0.b("app_version") String appVersion,
            @p.k0.b("version_code") String versionCode,
            @p.k0.b("device_type") String deviceType,
            k.n.d_2<? super GenericResponse> continuation);

    /**
     * This posts to the same path with the same fields as sendPostNotification. Edits to one are
     * not reflected in the other.
     */
    @p.k0.d_2
    @m_2("send-post-notification")
    Object sendPostNotificationCopy(
            @p.k0.b("city") String city,
            @p.k0.b("title") String title,
            @p.k0.b("body") String body,
            @p.k0.b("post_id") String postId,
            @p.k0.b("post_type") String postType,
            @p.k0.b("app_version") String appVersion,
            @p.k0.b("version_code") String versionCode,
            @p.k0.b("device_type") String deviceType,
            k.n.d_2<? super GenericResponse> continuation);

    /**
     * other_user_id names the second user. The asking user comes from the token header.
     */
    @p.k0.d_2
    @m_2("user-block-status")
    Object getUserBlockStatus(
            @p.k0.b("other_user_id") String otherUserId,
            @p.k0.b("app_version") String appVersion,
            @p.k0.b("version_code") String versionCode,
            @p.k0.b("device_type") String deviceType,
            k.n.d_2<? super BlockStatusResponse> continuation);

}
