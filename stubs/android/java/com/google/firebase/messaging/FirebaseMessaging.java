// Stand-in (stubs/) for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging, not served; FCM can't be had): hands out
// a registration token made once per install (kept in the shared prefs "firebase_messaging_stub").
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StubContext;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private String token;
    private final Set<String> topics = Collections.synchronizedSet(new HashSet<>());
    private boolean autoInit = true;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    private SharedPreferences prefs() {
        Context c = StubContext.get();
        return c == null ? null : c.getSharedPreferences("firebase_messaging_stub", Context.MODE_PRIVATE);
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            SharedPreferences p = prefs();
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

    public synchronized Task<Void> deleteToken() {
        token = null;
        SharedPreferences p = prefs();
        if (p != null) p.edit().remove("token").apply();
        return Tasks.forResult(null);
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }

    public boolean isAutoInitEnabled() {
        return autoInit;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInit = enable;
    }
}
