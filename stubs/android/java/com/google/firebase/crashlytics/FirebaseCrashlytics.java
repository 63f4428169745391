// Stand-in (stubs/) for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics, not served; no crash server):
// logs and recorded exceptions go to logcat (tag FirebaseCrashlytics).
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "recorded", throwable);
    }

    public void setUserId(String identifier) {
        Log.d("FirebaseCrashlytics", "userId=" + identifier);
    }

    public void setCustomKey(String key, String value) {
        Log.d("FirebaseCrashlytics", key + "=" + value);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
