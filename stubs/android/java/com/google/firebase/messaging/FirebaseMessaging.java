// Stand-in (stubs/) for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging, not served; FCM can't be had): hands out
// a registration token made once per install (kept in the shared prefs "firebase_messaging_stub").
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StubContext;

import java.security.SecureRandom;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    /**
     * Unlike FCM, where the token comes from its servers and may later be replaced, this task is
     * already complete and holds a random value made on the device.
     */
    public synchronized Task<String> getToken() {
        if (token == null) {
            Context c = StubContext.get();
            SharedPreferences p = c == null ? null : c.getSharedPreferences("firebase_messaging_stub", Context.MODE_PRIVATE);
            token = p == null ? null : p.getString("token", null);
            if (token == null) {
                byte[] b = new byte[24];
                new SecureRandom().nextBytes(b);
                StringBuilder sb = new StringBuilder("stub-fcm-");
                for (byte x : b) sb.append(String.format("%02x", x));
                token = sb.toString();
                if (p != null) p.edit().putString("token", token).apply();
            }
        }
        return Tasks.forResult(token);
    }
}
