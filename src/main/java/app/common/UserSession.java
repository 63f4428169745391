package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnozo.ui.App;
import com.obnozo.ui.pojo.UserDetails;

/**
 * The app's session, kept in one SharedPreferences file. One instance per process (getInstance());
 * preferences and editor are static so any screen can read or write a key directly. The user's
 * details are stored under the keys VerifyOtpActivity writes and rebuilt from them.
 */
public class UserSession {

    public static final String PREF_NAME = "flatmate_session";

    public static UserSession instance;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    private UserSession(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /** Creates the session on first use (from the application context) and returns it. */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession(App.instance);
        }
        return instance;
    }

    /** Creates the session from the given context if it does not exist yet. */
    public static synchronized UserSession init(Context context) {
        if (instance == null) {
            instance = new UserSession(context);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("isLoggedIn", false);
    }

    /** The signed-in user, rebuilt from the keys saved at login. */
    public UserDetails getUserDetails() {
        UserDetails details = new UserDetails();
        details.setId(preferences.getString("user_id", ""));
        details.setFull_name(preferences.getString("full_name", ""));
        details.setMobile(preferences.getString("mobile", ""));
        details.setEmail_id(preferences.getString("email", ""));
        details.setCity(preferences.getString("user_city", ""));
        details.setImage(preferences.getString("profile_path", ""));
        details.setRole(preferences.getString("user_role", ""));
        details.setGender(preferences.getString("user_gender", ""));
        details.set_active_post(preferences.getString("is_active_post", ""));
        details.setTokan(preferences.getString("auth_token", ""));
        details.setUser_search_city(preferences.getString("user_search_city", ""));
        return details;
    }

    /** Saves the user's details under the login keys; an empty token keeps the stored one. */
    public void setUserDetails(UserDetails details) {
        if (details == null) {
            return;
        }
        if (details.getTokan() != null && !details.getTokan().isEmpty()) {
            editor.putString("auth_token", details.getTokan());
        }
        editor.putString("full_name", details.getFull_name());
        editor.putString("mobile", details.getMobile());
        editor.putString("email", details.getEmail_id());
        editor.putString("user_city", details.getCity());
        editor.putString("user_id", details.getId());
        editor.putString("profile_path", details.getImage());
        editor.putString("user_role", details.getRole());
        editor.putString("user_gender", details.getGender());
        editor.putString("is_active_post", details.is_active_post());
        editor.commit();
    }

    /** Signs the user out: removes the user's keys; app settings and the push token stay. */
    public void clearSession() {
        String[] userKeys = {"auth_token", "full_name", "mobile", "email", "user_city", "user_id",
                "profile_path", "user_role", "user_gender", "is_active_post", "user_plan_is_google_ads",
                "user_plan_is_inapp_ads", "isLoggedIn", "looking_for", "user_search_city",
                "is_new_user_save_post", "unread_notification_count", "plan_upgrade_popup_count",
                "app_last_open_in_millis"};
        for (String key : userKeys) {
            editor.remove(key);
        }
        editor.commit();
    }

    /** The settings' city list as a JSON array string ("" before the first app-settings). */
    public String getCityData() {
        return preferences.getString("city_data", "");
    }

    public String getServerApiKey() {
        return preferences.getString("server_api_key", "");
    }

    /** Google ads show when the settings allow them and the user's plan has them. */
    public boolean isShowGoogleAds() {
        return preferences.getBoolean("is_show_google_ads", false)
                && "1".equals(preferences.getString("user_plan_is_google_ads", "1"));
    }

    /** The settings' ad type for the lists ("custom" shows the custom ad rows). */
    public String isCustomAdsEnable() {
        return preferences.getString("ads_type_on_listing", "");
    }

    /** What the user looks for: AppConstants.typeProperty or AppConstants.typeUser. */
    public String getLookingFor() {
        return preferences.getString("looking_for", AppConstants.typeProperty);
    }

    public void setLookingFor(String lookingFor) {
        editor.putString("looking_for", lookingFor);
        editor.commit();
    }

    public String getUserSearchCity() {
        return preferences.getString("user_search_city", "");
    }

    public void setUserSearchCity(String city) {
        editor.putString("user_search_city", city);
        editor.commit();
    }

    /** false sends the user to the post-type choice on the next start (SplashActivity). */
    public boolean getNewUserSavePost() {
        return preferences.getBoolean("is_new_user_save_post", true);
    }

    public void setNewUserSavePost(boolean saved) {
        editor.putBoolean("is_new_user_save_post", saved);
        editor.commit();
    }

    public String getUnreadNotificationCount() {
        return preferences.getString("unread_notification_count", "");
    }

    public void setUnreadNotificationCount(String count) {
        editor.putString("unread_notification_count", count);
        editor.commit();
    }

    public void setPlanUpgradePopupCount(int count) {
        editor.putInt("plan_upgrade_popup_count", count);
        editor.commit();
    }

    public void setLastOpenMillis(long millis) {
        editor.putLong("app_last_open_in_millis", millis);
        editor.commit();
    }

    public String getFirebaseToken() {
        return preferences.getString("firebase", "");
    }

    public void setFirebaseToken(String token) {
        editor.putString("firebase", token);
        editor.commit();
    }
}
