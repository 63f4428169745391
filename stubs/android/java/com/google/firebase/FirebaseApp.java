// Stand-in (stubs/) for com.google.firebase.FirebaseApp (firebase-common): the Firebase servers can't be had,
// so this only remembers the application context for the other Firebase stand-ins.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;
    private final Context applicationContext;

    private FirebaseApp(Context context) {
        Context app = context.getApplicationContext();
        this.applicationContext = app != null ? app : context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (defaultApp == null || defaultApp.applicationContext != app) {
            // A new Application in the same process (as between Robolectric tests) gets a fresh app.
            defaultApp = new FirebaseApp(context);
        }
        return defaultApp;
    }

    /** The context given to initializeApp, or null before it (for the stand-ins). */
    static synchronized Context contextOrNull() {
        return defaultApp == null ? null : defaultApp.applicationContext;
    }
}
