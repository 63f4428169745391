/*
 * Holds the app's shared settings as static fields: the network timeout and HTTP status codes,
 * request codes for screen results, server URLs, and the type and action strings used elsewhere,
 * plus upper-case aliases that copy those values.
 */
package app.common;

public class AppConstants {

    public static Long timeoutMillis = 35000L;
    public static int statusOk = 200;
    public static int statusCreated = 201;
    public static int statusPaymentRequired = 402;

    public static Integer requestCodeOne = 11;
    public static Integer requestCodeTwo = 12;
    public static Integer requestCodeThree = 13;
    public static Integer requestCodeFour = 14;
    public static Integer requestCodeFive = 15;

    /**
     * Both URLs can be overridden with the system properties app.baseUrl and app.imageBaseUrl;
     * otherwise the built-in defaults apply.
     */
    public static String baseUrl = System.getProperty("app.baseUrl", "https://rooms.example/api/");
    public static String imageBaseUrl = System.getProperty("app.imageBaseUrl", "https://rooms.example//public/property_image/");
    /**
     * Computed once at class load from imageBaseUrl, so reassigning imageBaseUrl later does not
     * change it.
     */
    public static String placeholderImageUrl = imageBaseUrl + "flat_placeholder.jpg";

    public static String typeProperty = "property";

    public static String typeUser = "user";
    public static String actionSave = "save";
    public static String actionEdit = "edit";

    public static String propertyTag = "property";
    public static String typeRequirement = "requirement";

    public static String typeFlat = "flat";
    public static String typeFlatmate = "flatmate";

    public static String chatBlockAction = "com.obnozo.chat.blockunblcok";
    public static String homeActivityAction = "com.dreamacco.home.activity";

    // Upper-case names the screens read (aliases of the values above where one exists).
    public static Integer REQUEST_CODE_PROPERTY_DETAILS = requestCodeThree;
    /**
     * Each alias copies its source when the class initializes, so it must stay declared after that
     * source, and reassigning a source afterwards leaves the alias holding the old value.
     */
    public static Integer REQUEST_CODE_PEOPLE_DETAILS = requestCodeFour;
    public static Integer REQUEST_CODE_PLACE_SEARCH_AUTOCOMPLETE = requestCodeFive;
    public static Integer REQUEST_CODE_SEARCH_TYPE = 16;
    public static Integer REQUEST_CODE_SELECT_LOCATION = 17;
    public static Integer REQUEST_CODE_PICK_ADDRESS = 18;
    public static int RESPONSE_CODE_SUCCESS = statusOk;
    /**
     * The logout response code is the same 402 value as statusPaymentRequired.
     */
    public static int RESPONSE_CODE_LOGOUT = statusPaymentRequired;
    public static String POST_TYPE_FLAT = typeFlat;
    public static String POST_TYPE_FLATMATE = typeFlatmate;
    public static String LOOKING_FOR_USER = typeUser;
    public static String LOOKING_FOR_PROPERTY = typeProperty;
    public static String LISTING_PROPERTY = typeProperty;
    public static String LISTING_REQUIREMENT = typeRequirement;
    /**
     * The resend OTP timer reuses the 35000 ms timeout value.
     */
    public static Long RESEND_OTP_TIMER = timeoutMillis;
    public static String FLAT_PLACEHOLDER = placeholderImageUrl;
    public static String CHAT_BLOCK_ACTION = chatBlockAction;

}
