// Stand-in (stubs/) for com.google.firebase.messaging.RemoteMessage (firebase-messaging, not served): a push message read from the
// Bundle it is made from (as FCM hands one over): "gcm.notification.title"/"body" make the notification, the
// other String keys are the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new LinkedHashMap<>();
        for (String k : bundle.keySet()) {
            Object v = bundle.get(k);
            if (v instanceof String && !k.startsWith("gcm.")) data.put(k, (String) v);
        }
        return data;
    }

    public Notification getNotification() {
        return bundle.containsKey("gcm.notification.title") || bundle.containsKey("gcm.notification.body") ? new Notification(bundle) : null;
    }

    public static class Notification {
        private final Bundle b;

        Notification(Bundle b) {
            this.b = b;
        }

        public String getTitle() { return b.getString("gcm.notification.title"); }
        public String getBody() { return b.getString("gcm.notification.body"); }
    }
}
