// Stand-in (stubs/) for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging, not served): the base of the
// app's push service. No FCM connection exists; a test (or any caller) delivers a RemoteMessage by calling
// onMessageReceived on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
