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

    public static String baseUrl = "https://rooms.example/api/";
    public static String imageBaseUrl = "https://rooms.example//public/property_image/";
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

}
