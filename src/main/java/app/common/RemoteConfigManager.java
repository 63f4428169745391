package app.common;

import com.flatmate.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * The app's switches and texts from Firebase Remote Config. Defaults come from
 * res/xml/remote_config_defaults.xml; fetchConfig() (App start) fetches and activates the
 * server's values.
 */
public class RemoteConfigManager {

    /** The keys of the remote config values the app reads. */
    public enum RemoteConfigKey {
        ENCRYPTION_UNIQUE_KEY("encryption_unique_key"),
        ENCRYPTION_KEY("encryption_key"),
        ENCRYPTION_IV("encryption_iv"),
        DELETE_ACOUNT_MESSAGE("delete_acount_message"),
        REPORT_CHAT_MESSAG("report_chat_messag"),
        REPORT_POST_MESSAG("report_post_messag"),
        IS_PEOPLE_POST_COMP("is_people_post_comp"),
        IS_PROPERTY_POST_COMP("is_property_post_comp"),
        IS_PEOPLE_POST_COMP_REOPEN_APP("is_people_post_comp_reopen_app"),
        IS_PROPERTY_POST_COMP_REOPEN_APP("is_property_post_comp_reopen_app"),
        IS_SHOW_SKIP_ON_PPL_REOPEN_APP("is_show_skip_on_ppl_reopen_app"),
        IS_CHAT_BUTTON_HIDE("is_chat_button_hide"),
        CHAT_BUTTON_HIDE_ROLE("chat_button_hide_role"),
        IS_SHOW_SUBSCRIPTION_PLAN_LIST("is_show_subscription_plan_list");

        public final String value;

        RemoteConfigKey(String value) {
            this.value = value;
        }
    }

    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /** Sets the defaults and fetches (and activates) the current values. */
    public void fetchConfig() {
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        remoteConfig.setConfigSettingsAsync(settings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.fetchAndActivate();
    }

    /** true when a property post is compulsory (no skip) for a new owner or agent. */
    public boolean isPropertyPostComp() {
        return remoteConfig.getBoolean(RemoteConfigKey.IS_PROPERTY_POST_COMP.value);
    }

    /** true when the people-post screen offers skip when the app is reopened. */
    public boolean isShowSkipOnPplReopenApp() {
        return remoteConfig.getBoolean(RemoteConfigKey.IS_SHOW_SKIP_ON_PPL_REOPEN_APP.value);
    }
}
