// Stand-in (stubs/) for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served; its server can't be had): answers
// from the defaults the app sets (setDefaultsAsync with a res/xml defaults map); fetchAndActivate completes at
// once and brings no remote values.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StubContext;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new ConcurrentHashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads a res/xml defaults map: defaultsMap/entry/{key,value}. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Context c = StubContext.get();
        if (c == null) return Tasks.forException(new IllegalStateException("No application context for the defaults resource"));
        Map<String, String> m = new HashMap<>();
        try (XmlResourceParser p = c.getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    tag = p.getName();
                    if ("value".equals(tag)) value = "";
                } else if (ev == XmlPullParser.END_TAG) {
                    if ("entry".equals(p.getName())) {
                        if (key != null && value != null) m.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (ev == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) key = p.getText();
                    else if (tag.equals("value")) value = p.getText();
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        // The new entries are merged into any defaults set earlier, whereas Firebase replaces the
        // whole defaults set with the new map, so keys that a later resource leaves out still
        // answer here.
        defaults.putAll(m);
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        String v = defaults.get(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        String v = defaults.get(key);
        return v != null && TRUE.matcher(v).matches();
    }
}
