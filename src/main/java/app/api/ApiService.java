/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose methods are Kotlin suspend
 * functions as seen from Java. Each takes a trailing Continuation and returns Object, which is
 * either the parsed response or the coroutine suspension marker. Retrofit builds each request from
 * the annotations and resolves each relative path against the base URL the client was built with;
 * the Gson converter from ApiClient turns the JSON body into the type named in the Continuation.
 * Every method except uploadImage ends with app_version, version_code and device_type. Reads
 * mostly use query strings, writes use form bodies, and image upload uses multipart.
 */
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
 * Instances come from ApiClient.createService(ApiService.class, context), and each request made
 * through them also gets the Accept and token headers from its two interceptors. Retrofit leaves
 * any argument passed as null out of the query string or form body, while an empty string is still
 * sent as "key=". Optional filters can therefore be skipped by passing null.
 */
public interface ApiService {

    /**
     * Fetches a PeopleDataResponse by id, with the id and the three version values sent in the
     * query string.
     */
    @GET("people")
    Object getPeople(
            @Query("id") String id,
            @Query("app_version") String appVersion, @Query("version_code") String versionCode,
            @Query("device_type") String deviceType,
            Continuation<? super PeopleDataResponse> continuation);

    /**
     * Pages through people entries. Page is a String, so the caller formats the number, for
     * example "2" gives people-list?page=2. Location can be given as latitude and longitude, city
     * or address, and any of them left null is dropped from the URL.
     */
    @GET("people-list")
    Object getPeopleList(
            @Query("latitude") String latitude,
            @Query("longitude") String longitude,
            @Query("city") String city, @Query("page") String page,
            @Query("tenant_type") String tenantType, @Query("address") String address,
            @Query("available_from_date") String availableFromDate,
            @Query("interested_in") String interestedIn,
            @Query("sort_by") String sortBy,
            @Query("app_version") String appVersion, @Query("version_code") String versionCode,
            @Query("device_type") String deviceType,
            Continuation<? super PeopleListResponse> continuation);

    /**
     * Sends twenty string fields as a form-urlencoded body. Structured values such as
     * address_data, preferences and amenities are typed as String, so the caller must encode them
     * before the call. The same endpoint receives action together with requirement_id, so what the
     * call does depends on both values the caller passes.
     */
    @FormUrlEncoded
    @POST("post-people-details")
    Object postPeopleDetails(
            @Field("city") String city,
            @Field("furnishing") String furnishing,
            @Field("rent") String rent,
            @Field("sharing") String sharing,
            @Field("looking_for") String lookingFor,
            @Field("available_from") String availableFrom,
            @Field("action") String action,
            @Field("address_data") String addressData,
            @Field("requirement_id") String requirementId,
            @Field("description") String description,
            @Field("preferences") String preferences,
            @Field("contact_no") String contactNo,
            @Field("is_show_mobile_no") String isShowMobileNo,
            @Field("available_from_date") String availableFromDate,
            @Field("interested_in") String interestedIn,
            @Field("flat_size") String flatSize,
            @Field("amenities") String amenities,
            @Field("app_version") String appVersion,
            @Field("version_code") String versionCode,
            @Field("device_type") String deviceType,
            Continuation<? super SubmitPostResponse> continuation);

    /**
     * Same query layout as getPeople, but the body is parsed as a PropertyDataResponse.
     */
    @GET("property")
    Object getProperty(
            @Query("id") String id,
            @Query("app_version") String appVersion,
            @Query("version_code") String versionCode,
            @Query("device_type") String deviceType,
            Continuation<? super PropertyDataResponse> continuation);

    /**
     * Although named like a read, this is a POST with a form body, so its filters never appear in
     * the URL. Its result type is the same PropertyListResponse that the my-property and favourite
     * lists return. The min_rent and max_rent values are plain strings, and nothing here checks
     * that min is below max.
     */
    @FormUrlEncoded
    @POST("property-list")
    Object getPropertyList(
            @Field("page") String page,
            @Field("city") String city,
            @Field("furnish_type") String furnishType,
            @Field("tenant_type") String tenantType,
            @Field("looking_for") String lookingFor,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("address") String address,
            @Field("interested_in") String interestedIn,
            @Field("flat_size") String flatSize,
            @Field("available_from_date") String availableFromDate,
            @Field("min_rent") String minREnt,
            @Field("max_rent") String maxRent,
            @Field("sort_by") String sortBy,
            @Field("app_version") String appVersion,
            @Field("version_code") String versionCode,
            @Field("device_type") String deviceType,
            Continuation<? super PropertyListResponse> continuation);

    /**
     * Takes no user id. The only per-user value on the request is the token header added when the
     * service is built through ApiClient.
     */
    @GET("my-property-post-list")
    Object getMyPropertyPostList(
            @Query("page") String page,
            @Query("app_version") String appVersion,
            @Query("version_code") String versionCode,
            @Query("device_type") String deviceType,
            Continuation<? super PropertyListResponse> continuation);

    /**
     * Like getMyPropertyPostList, but the body is parsed as a PeopleListResponse.
     */
    @GET("my-people-post-list")
    Object getMyPeoplePostList(
            @Query("page") String page,
            @Query("app_version") String appVersion,
            @Query("version_code") String versionCode,
            @Query("device_type") String deviceType,
            Continuation<? super PeopleListResponse> continuation);

    /**
     * Paged like the other my- lists; it depends on the token header in the same way.
     */
    @GET("my-fav-property-list")
    Object getMyFavPropertyList(
            @Query("page") String page,
            @Query("app_version") String appVersion,
            @Query("version_code") String versionCode,
            @Query("device_type") String deviceType,
            Continuation<? super PropertyListResponse> continuation);

    /**
     * Returns people entries in the same PeopleListResponse shape as getPeopleList.
     */
    @GET("my-fav-people-list")
    Object getMyFavPeopleList(
            @Query("page") String page,
            @Query("app_version") String appVersion,
            @Query("version_code") String versionCode,
            @Query("device_type") String deviceType,
            Continuation<? super PeopleListResponse> continuation);

    /**
     * Builds a multipart request. upload_type is a named part, while imagePart carries its own
     * name and Content-Disposition, so it has no name in its annotation. The caller creates both
     * bodies, including the image's media type.
     */
    @Multipart
    @POST("upload-image")
    Object uploadImage(
            @Part("upload_type") RequestBody uploadType,
            @Part MultipartBody.Part imagePart,
            Continuation<? super ImageUploadResponse> continuation);

    /**
     * Sends forty positional String fields. Because every parameter has the same type, passing two
     * arguments in the wrong order still compiles and sends the wrong values. The address is also
     * split into separate component fields from street_no to political. Unlike postFullFlat, this
     * form has room and rent_including_food and no size.
     */
    @FormUrlEncoded
    @POST("post-pg-hostel")
    Object postPgHostel(
            @Field("action") String action,
            @Field("address") String address,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("total_rent") String totalRent,
            @Field("total_security") String totalSecurity,
            @Field("furnishing") String furnishing,
            @Field("carpet_area") String carpetArea,
            @Field("no_of_balconies") String noOfBalconies,
            @Field("no_of_washrooms") String noOfWashrooms,
            @Field("total_floors") String totalFloors,
            @Field("property_floor") String propertyFloor,
            @Field("description") String description,
            @Field("amenities") String amenities,
            @Field("property_id") String propertyId,
            @Field("room") String room,
            @Field("property_type") String propertyType,
            @Field("zip_code") String zipCode,
            @Field("looking_for") String lookingFor,
            @Field("preferences") String preferences,
            @Field("street_no") String streetNo,
            @Field("route") String route,
            @Field("neighborhood") String neighborhood,
            @Field("sublocality_level1") String sublocalityLevel1,
            @Field("sublocality") String sublocality,
            @Field("locality") String locality,
            @Field("area_level_1") String areaLevel1,
            @Field("area_level_2") String areaLevel2,
            @Field("country") String country,
            @Field("political") String political,
            @Field("contact_no") String contactNo,
            @Field("is_show_mobile_no") String isShowMobileNo,
            @Field("photos") String photos,
            @Field("city") String city,
            @Field("available_from") String availableFrom,
            @Field("available_from_date") String availableFromDate,
            @Field("rent_including_food") String rentIncludingFood,
            @Field("app_version") String appVersion,
            @Field("version_code") String versionCode,
            @Field("device_type") String deviceType,
            Continuation<? super SubmitPostResponse> continuation);

    /**
     * Shares most fields with postPgHostel, but adds size and has no room or rent_including_food.
     * It is posted to its own path.
     */
    @FormUrlEncoded
    @POST("post-full-flat")
    Object postFullFlat(
            @Field("action") String action,
            @Field("size") String size,
            @Field("address") String address,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("total_rent") String totalRent,
            @Field("total_security") String totalSecurity,
            @Field("furnishing") String furnishing,
            @Field("carpet_area") String carpetArea,
            @Field("no_of_balconies") String noOfBalconies,
            @Field("no_of_washrooms") String noOfWashrooms,
            @Field("total_floors") String totalFloors,
            @Field("property_floor") String propertyFloor,
            @Field("description") String description,
            @Field("amenities") String amenities,
            @Field("property_id") String propertyId,
            @Field("property_type") String propertyType,
            @Field("zip_code") String zipCode,
            @Field("looking_for") String lookingFor,
            @Field("preferences") String preferences,
            @Field("street_no") String streetNo,
            @Field("route") String route,
            @Field("neighborhood") String neighborhood,
            @Field("sublocality_level1") String sublocalityLevel1,
            @Field("sublocality") String sublocality,
            @Field("locality") String locality,
            @Field("area_level_1") String areaLevel1,
            @Field("area_level_2") String areaLevel2,
            @Field("country") String country,
            @Field("political") String political,
            @Field("contact_no") String contactNo,
            @Field("is_show_mobile_no") String isShowMobileNo,
            @Field("photos") String photos,
            @Field("city") String city,
            @Field("available_from") String availableFrom,
            @Field("available_from_date") String availableFromDate,
            @Field("app_version") String appVersion,
            @Field("version_code") String versionCode,
            @Field("device_type") String deviceType,
            Continuation<? super SubmitPostResponse> continuation);

    /**
     * This is the widest post form. It has size, rooms_on_rent and room, but no
     * rent_including_food. The field order differs from the other two post forms, so arguments
     * cannot be copied across positionally.
     */
    @FormUrlEncoded
    @POST("post-sharing-flat")
    Object postSharingFlat(
            @Field("action") String action,
            @Field("size") String size,
            @Field("rooms_on_rent") String roomsOnRent,
            @Field("address") String address,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("total_rent") String totalRent,
            @Field("total_security") String totalSecurity,
            @Field("furnishing") String furnishing,
            @Field("carpet_area") String carpetArea,
            @Field("no_of_balconies") String noOfBalconies,
            @Field("no_of_washrooms") String noOfWashrooms,
            @Field("total_floors") String totalFloors,
            @Field("property_floor") String propertyFloor,
            @Field("description") String description,
            @Field("amenities") String amenities,
            @Field("property_id") String propertyId,
            @Field("room") String room,
            @Field("property_type") String propertyType,
            @Field("zip_code") String zipCode,
            @Field("looking_for") String lookingFor,
            @Field("preferences") String preferences,
            @Field("street_no") String streetNo,
            @Field("route") String route,
            @Field("neighborhood") String neighborhood,
            @Field("sublocality_level1") String sublocalityLevel1,
            @Field("sublocality") String sublocality,
            @Field("locality") String locality,
            @Field("area_level_1") String areaLevel1,
            @Field("area_level_2") String areaLevel2,
            @Field("country") String country,
            @Field("political") String political,
            @Field("contact_no") String contactNo,
            @Field("is_show_mobile_no") String isShowMobileNo,
            @Field("photos") String photos,
            @Field("city") String city,
            @Field("available_from") String availableFrom,
            @Field("available_from_date") String availableFromDate,
            @Field("app_version") String appVersion,
            @Field("version_code") String versionCode,
            @Field("device_type") String deviceType,
            Continuation<? super SubmitPostResponse> continuation);

    /**
     * The post is identified by both id and type, so the same id with a different type can refer
     * to another post.
     */
    @FormUrlEncoded
    @POST("change-post-status")
    Object changePostStatus(
            @Field("id") String id,
            @Field("status") String status,
            @Field("type") String type,
            @Field("app_version") String appVersion,
            @Field("version_code") String versionCode,
            @Field("device_type") String deviceType,
            Continuation<? super GenericResponse> continuation);

    /**
     * The id and type pair picks the post in the same way as changePostStatus.
     */
    @FormUrlEncoded
    @POST("delete-post")
    Object deletePost(
            @Field("id") String id,
            @Field("type") String type,
            @Field("app_version") String appVersion,
            @Field("version_code") String versionCode,
            @Field("device_type") String deviceType,
            Continuation<? super GenericResponse> continuation);

    /**
     * Builds exactly the same request as deletePost: the same path, the same method and the same
     * fields in the same order.
     */
    @FormUrlEncoded
    @POST("delete-post")
    Object deletePostCopy(
            @Field("id") String id,
            @Field("type") String type,
            @Field("app_version") String appVersion,
            @Field("version_code") String versionCode,
            @Field("device_type") String deviceType,
            Continuation<? super GenericResponse> continuation);

    /**
     * The response type is PostFavouriteResponse, not GenericResponse, so the body carries more
     * than the generic reply.
     */
    @FormUrlEncoded
    @POST("fav-post-action")
    Object favPostAction(
            @Field("post_id") String postId,
            @Field("post_type") String postType,
            @Field("app_version") String appVersion,
            @Field("version_code") String versionCode,
            @Field("device_type") String deviceType,
            Continuation<? super PostFavouriteResponse> continuation);

    /**
     * The field order here is type then id, the reverse of deletePost. Callers must pass type
     * first, or the two values swap without any compile error.
     */
    @FormUrlEncoded
    @POST("update-post-views")
    Object updatePostViews(
            @Field("type") String type,
            @Field("id") String id,
            @Field("app_version") String appVersion,
            @Field("version_code") String versionCode,
            @Field("device_type") String deviceType,
            Continuation<? super GenericResponse> continuation);

    /**
     * Sends only the three version fields, so the user behind the log entry is identified only by
     * the token header.
     */
    @FormUrlEncoded
    @POST("save-user-login-log")
    Object saveUserLoginLog(
            @Field("app_version") String appVersion,
            @Field("version_code") String versionCode,
            @Field("device_type") String deviceType,
            Continuation<? super UserLoginResponse> continuation);

    /**
     * Sends city, title, body, post_id and post_type as form fields and parses the reply as a
     * GenericResponse.
     */
    @FormUrlEncoded
    @POST("send-post-notification")
    Object sendPostNotification(
            @Field("city") String city,
            @Field("title") String title,
            @Field("body") String body,
            @Field("post_id") String postId,
            @Field("post_type") String postType,
            @Field("app_version") String appVersion,
            @Field("version_code") String versionCode,
            @Field("device_type") String deviceType,
            Continuation<? super GenericResponse> continuation);

    /**
     * Builds exactly the same request as sendPostNotification, with the same path and the same
     * fields in the same order.
     */
    @FormUrlEncoded
    @POST("send-post-notification")
    Object sendPostNotificationCopy(
            @Field("city") String city,
            @Field("title") String title,
            @Field("body") String body,
            @Field("post_id") String postId,
            @Field("post_type") String postType,
            @Field("app_version") String appVersion,
            @Field("version_code") String versionCode,
            @Field("device_type") String deviceType,
            Continuation<? super GenericResponse> continuation);

    /**
     * Although named like a read, this is a form POST carrying other_user_id, and the reply is
     * parsed as a BlockStatusResponse.
     */
    @FormUrlEncoded
    @POST("user-block-status")
    Object getUserBlockStatus(
            @Field("other_user_id") String otherUserId,
            @Field("app_version") String appVersion,
            @Field("version_code") String versionCode,
            @Field("device_type") String deviceType,
            Continuation<? super BlockStatusResponse> continuation);

}
