// Stand-in (stubs/) for com.google.firebase.messaging.RemoteMessage (firebase-messaging, not served): a push message read from a
// Bundle like FCM's: "gcm.notification.*" / "gcm.n.*" keys make the notification, the other keys (not
// "google."/"gcm."/"from"/"collapse_key") are the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("google.to");
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public long getSentTime() {
        Object o = bundle.get("google.sent_time");
        if (o instanceof Long) return (Long) o;
        try {
            return o == null ? 0 : Long.parseLong(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Map<String, String> getData() {
        if (data == null) {
            data = new LinkedHashMap<>();
            for (String k : bundle.keySet()) {
                Object v = bundle.get(k);
                if (!(v instanceof String)) continue;
                if (k.startsWith("google.") || k.startsWith("gcm.") || k.equals("from") || k.equals("message_type") || k.equals("collapse_key")) continue;
                data.put(k, (String) v);
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (notification == null) {
            boolean has = false;
            for (String k : bundle.keySet()) if (k.startsWith("gcm.notification.") || k.startsWith("gcm.n.")) has = true;
            if (has) notification = new Notification(bundle);
        }
        return notification;
    }

    public static class Notification {
        private final Bundle b;

        Notification(Bundle b) {
            this.b = b;
        }

        private String s(String key) {
            String v = b.getString("gcm.notification." + key);
            return v != null ? v : b.getString("gcm.n." + key);
        }

        public String getTitle() { return s("title"); }
        public String getBody() { return s("body"); }
        public String getIcon() { return s("icon"); }
        public String getTag() { return s("tag"); }
        public String getColor() { return s("color"); }
        public String getClickAction() { return s("click_action"); }
        public String getChannelId() { return s("android_channel_id"); }
        public String getSound() { return s("sound"); }
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();
        private final Map<String, String> data = new LinkedHashMap<>();

        public Builder(String to) {
            bundle.putString("google.to", to);
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> map) {
            data.clear();
            data.putAll(map);
            return this;
        }

        public Builder clearData() {
            data.clear();
            return this;
        }

        public Builder setMessageId(String id) {
            bundle.putString("google.message_id", id);
            return this;
        }

        /** Stand-in only: gives the message a notification part (FCM sets it server-side). */
        public Builder setNotification(String title, String body) {
            bundle.putString("gcm.notification.title", title);
            bundle.putString("gcm.notification.body", body);
            return this;
        }

        public RemoteMessage build() {
            Bundle b = new Bundle(bundle);
            for (Map.Entry<String, String> e : data.entrySet()) b.putString(e.getKey(), e.getValue());
            return new RemoteMessage(b);
        }
    }
}
