// Helper of the Firebase stand-ins (stubs/), not a real Firebase class: finds the application context
// (the running Application through ActivityThread, else FirebaseApp's) for stand-ins whose real getInstance() takes none.
package com.google.firebase;

import android.content.Context;

public final class StubContext {
    private StubContext() {
    }

    public static Context get() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return (Context) app;
        } catch (Exception ignored) {
        }
        return FirebaseApp.contextOrNull();
    }
}
