/*
 * Application subclass that sets up app-wide state once per process in onCreate. initialize stores
 * the first instance in a static field, marks the app as in the foreground, starts Firebase, and
 * asks FCM for the registration token asynchronously. The token request completes in
 * onFcmTokenComplete, which saves the token through UserSession. The analytics logger's static
 * fields are then filled and a remote config fetch is started. MyFirebaseMessagingService reads
 * the static isForeground flag.
 */
package com.obnozo.ui;

import android.util.Log;

import app.common.AnalyticsLogger;
import app.common.RemoteConfigManager;
import app.common.UserSession;
import app.di.HiltApplication;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

public final class App extends HiltApplication {

    public static App instance;
    public static boolean isForeground;
    public static boolean isReady;

    public final void initialize() {
        if (instance == null) {
            instance = this;
        }
        // Set to true at startup; nothing in this class sets it back to false.
        isForeground = true;
        // The default FirebaseApp is started before the token request and analytics below, which
        // both use it.
        FirebaseApp.initializeApp(this);

        requestFcmToken();

        App app = instance;
        AnalyticsLogger.appContext = app;
        AnalyticsLogger.analytics = FirebaseAnalytics.getInstance(app);
        RemoteConfigManager remoteConfigManager = new RemoteConfigManager();
        remoteConfigManager.fetchConfig();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initialize();
    }

    public static final void setDebugMode(final boolean state) {
    }

    /**
     * Runs on completion of the async token request; on failure the error is logged and no token
     * is stored.
     */
    public static final void onFcmTokenComplete(Task task) {
        if (!task.isSuccessful()) {
            Log.d("DreamAcccoApp", "Fetching FCM registration token failed", task.getException());
            return;
        }
        // On success the result is the registration token string, handed to UserSession.
        String token = (String) task.getResult();
        UserSession sessionManager = UserSession.getInstance();
        sessionManager.setFirebaseToken(token);
        Log.d("DreamAcccoApp", "Firebase Token is: " + token);
    }

    public final void requestFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(App::onFcmTokenComplete);
    }
}
