/*
 * Receives Firebase Cloud Messaging pushes and turns those for a logged-in user into local
 * notifications that open HomeActivity, and stores each refreshed registration token.
 * onMessageReceived reads "notification_type" from the data map and picks one branch per
 * ActionType value. Each branch that shows a notification builds a Bundle of payload fields and a
 * tag, then hands the intent to NotificationPoster. The block/unblock branch only sends an in-app
 * broadcast and shows nothing. Any missing JSON key throws and is caught at the end, so that
 * message produces no notification.
 */
package com.obnozo.fcm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.common.ActionType;
import app.common.AppConstants;
import app.common.UserSession;
import app.push.notify.NotificationPoster;
import com.obnozo.ui.App;
import com.obnozo.ui.activity.home.HomeActivity;
import com.flatmate.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.e("message_received", "==");

        // Messages that arrive while no user is logged in are dropped before the payload is read.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        // If the message contains a payload, handle it here.
        if (message.getData() != null && message.getNotification() != null) {
            try {
                Log.e("receiveNotification", "==" + message.getData().toString());
                JSONObject jsonData = new JSONObject(message.getData());

                // The app name is only a default: the outer check guarantees a notification part,
                // so title and body always come from it and may be null.
                String title = getResources().getString(R.string.app_name);
                String body = "";
                if (message.getNotification() != null) {
                    title = message.getNotification().getTitle();
                    body = message.getNotification().getBody();
                }

                // getString throws JSONException when the key is absent; the catch at the end
                // swallows it and nothing is shown.
                String notificationType = jsonData.getString("notification_type");

                Bundle bundle = new Bundle();
                String notificationTag = null;
                Intent intent = null;
                String post_id;

                if (notificationType.equals(ActionType.CHAT_PEOPLE.value) || notificationType.equals(ActionType.CHAT_PROPERTY.value)) {
                    intent = new Intent(this, HomeActivity.class);
                    String user_id = jsonData.getString("user_id");
                    String user_name = jsonData.getString("user_name");
                    post_id = jsonData.getString("post_id");
                    bundle.putString("post_id", post_id);
                    bundle.putString("notification_type", notificationType);
                    bundle.putString("user_id", user_id);
                    bundle.putString("user_name", user_name);
                    // The user id is the fallback tag, kept when the numeric combination below
                    // fails.
                    notificationTag = user_id;

                    // Numeric ids are combined into the tag; otherwise the user id is used as is
                    try {
                        // Example: user_id "12" and post_id "30" give the tag "42". If either is
                        // not an integer, parseInt throws, the empty catch ignores it, and the tag
                        // stays "12".
                        Integer userIdValue = Integer.parseInt(user_id);
                        Integer postIdValue = Integer.parseInt(post_id);
                        Integer tagValue = userIdValue + postIdValue;
                        notificationTag = tagValue.toString();
                    } catch (Exception ex) {
                    }
                } else if (notificationType.equals(ActionType.POST_PROPERTY.value) || notificationType.equals(ActionType.POST_PEOPLE.value)) {
                    intent = new Intent(this, HomeActivity.class);
                    post_id = jsonData.getString("post_id");
                    // Property and people posts are tagged by post id alone.
                    notificationTag = post_id;
                    bundle.putString("post_id", post_id);
                    bundle.putString("notification_type", notificationType);
                } else if (notificationType.equals(ActionType.BLOCK_UNBLOCK.value)) {
                    // No intent is created in this branch, so no notification is posted; the
                    // broadcast only goes out while the app is marked as in the foreground.
                    if (App.isForeground) {
                        Intent intent1 = new Intent();
                        intent1.setAction(AppConstants.CHAT_BLOCK_ACTION);
                        sendBroadcast(intent1);
                    }
                }  else if (notificationType.equals(ActionType.BROADCAST.value)) {
                    intent = new Intent(this, HomeActivity.class);
                    String id = jsonData.getString("id");
                    // "image" is required as well; without it the whole broadcast notification is
                    // skipped by the outer catch.
                    String image = jsonData.getString("image");
                    notificationTag = id;

                    // The title and body taken from the notification part are copied into the
                    // bundle so the opened screen can show them.
                    bundle.putString("notification_id", id);
                    bundle.putString("notification_type", notificationType);
                    bundle.putString("source_type", "notification");
                    bundle.putString("title", title);
                    bundle.putString("description", body);
                    bundle.putString("image", image);
                }

                // Unrecognised types and the block/unblock branch leave intent null and post
                // nothing.
                if (intent != null) {
                    intent.putExtra("bundle", bundle);
                    new NotificationPoster().show(this, title, body, notificationTag, intent);
                }

            } catch (Exception ex) {
                // Every parse or key failure ends here and is only logged.
                Log.d("ex..", ex.toString());

            }
        }
    }

    @Override
    public void onNewToken(String newToken) {
        Log.e("NEW_TOKEN", newToken);
        // The returned instance is not kept; only the static editor is used to save the token.
        UserSession.getInstance();
        // The new token is saved under the "firebase" key.
        UserSession.editor.putString("firebase", newToken);
        UserSession.editor.commit();
    }

}
