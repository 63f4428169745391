/*
 * Covers the conversation list, the chat screen and incoming chat pushes, using ChatTestBase
 * helpers such as flatOf, openChat, send, messages and lastPush. In each test one user posts a
 * flat and another opens a chat about it, then SignedIn.as switches the signed-in user to check
 * the other side. Messages are read back from Firestore for a pair of users and a post, and pushes
 * from what the server recorded. asRemoteMessage turns a recorded push into the RemoteMessage the
 * messaging service receives.
 */
package com.flatmate.app.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.flatmate.R;
import com.flatmate.app.SignedIn;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.messaging.RemoteMessage;
import com.obnozo.fcm.MyFirebaseMessagingService;
import com.obnozo.ui.activity.chat.ChatActivity;
import com.obnozo.ui.activity.chat.ConversationListActivity;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.pojo.UserDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs C1-C3: conversations, the chat screen, a chat push received. */
public class ChatJobsTest extends ChatTestBase {

    /** C1: the signed-in user's rooms, newest on top; tapping a row opens that chat. */
    @Test
    public void conversationsNewestFirstAndRowOpensChat() throws Exception {
        // The poster creates two flats first; the second sign-in makes the other user the sender.
        UserDetails bina = SignedIn.as(server, "9100000002", "Bina");
        String mgRoad = flatOf(bina, "MG Road, Pune");
        String fcRoad = flatOf(bina, "FC Road, Pune");
        UserDetails asha = SignedIn.as(server, "9100000001", "Asha");
        ActivityController<ChatActivity> first = openChat(bina, mgRoad);
        send(first.get(), "Is MG Road free?");
        first.pause().stop().destroy();
        // The short sleep keeps the two rooms' last-message times apart, so the newest-first order
        // checked below is well defined.
        Thread.sleep(5);
        ActivityController<ChatActivity> second = openChat(bina, fcRoad);
        send(second.get(), "Is FC Road free?");
        second.pause().stop().destroy();

        // Signing the poster back in shows the conversation list from the poster's side.
        SignedIn.as(server, bina.getMobile(), "Bina");
        ActivityController<ConversationListActivity> lc = Robolectric.buildActivity(ConversationListActivity.class).setup();
        ConversationListActivity list = lc.get();
        settle(500);
        RecyclerView rooms = list.findViewById(R.id.rvUserList);
        assertEquals(View.VISIBLE, rooms.getVisibility());
        assertEquals(2, rooms.getChildCount());
        // Rows are compared by their top edge, so whichever is higher counts as first; it must
        // carry the later message and the sender's name.
        View top = rooms.getChildAt(0).getTop() < rooms.getChildAt(1).getTop() ? rooms.getChildAt(0) : rooms.getChildAt(1);
        assertTrue(texts(top), texts(top).contains("Is FC Road free?"));
        assertTrue(texts(top), texts(top).contains("Asha"));

        // Tapping the top row starts the chat with the sender's id, that room's post id and the
        // post type flat in its bundle.
        top.findViewById(R.id.rl_chat_root).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        Bundle extras = chat.getBundleExtra("bundle");
        assertEquals(asha.getId(), extras.getString("user_id"));
        assertEquals(fcRoad, extras.getString("post_id"));
        assertEquals("flat", extras.getString("post_type"));
        lc.pause().stop().destroy();
    }

    /** C2: text and an image from the device's pictures reach both sides in order; push and chat-started-log go out. */
    @Test
    @SuppressWarnings("unchecked")
    public void chatSendsTextAndImageToBothSides() throws Exception {
        UserDetails bina = SignedIn.as(server, "9100000012", "Bina");
        String flat = flatOf(bina, "MG Road, Pune");
        UserDetails asha = SignedIn.as(server, "9100000011", "Asha");
        ActivityController<ChatActivity> c = openChat(bina, flat);
        ChatActivity chat = c.get();
        assertEquals("Bina", ((TextView) chat.findViewById(R.id.tvUserName)).getText().toString());

        send(chat, "Hello Bina");
        // A 60x40 JPEG in Pictures plus the read permission give the picker one file; its first
        // row is clicked and the result is delivered back to the chat screen.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "room.jpg"))) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        chat.findViewById(R.id.ibImage).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        ListView files = picker.findViewById(android.R.id.list);
        files.performItemClick(files.getChildAt(0), 0, 0);
        Shadows.shadowOf(chat).receiveResult(pick.intent, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        // Three entries cover a date marker, the text and the image, in the order asserted below.
        idleUntil(() -> messages(bina, asha, flat).size() == 3, 10000);

        List<QueryDocumentSnapshot> atBina = messages(bina, asha, flat);
        assertEquals("date", atBina.get(0).get("type", String.class));
        assertEquals("Hello Bina", atBina.get(1).get("message", String.class));
        assertEquals("image", atBina.get(2).get("type", String.class));
        // The image message's image_path is a URI whose path must point to an existing file.
        assertTrue(new File(android.net.Uri.parse(atBina.get(2).get("image_path", String.class)).getPath()).isFile());
        // The other side's copy holds the same three entries.
        assertEquals(3, messages(asha, bina, flat).size());
        // Two pushes are recorded for the two sends, and the last one names the sender in its
        // data.
        idleUntil(() -> server.pushes().size() == 2, 10000);
        assertEquals(asha.getId(), ((Map<String, Object>) lastPush().get("data")).get("user_id"));
        // Asking the server about chat validity for this post shows the chat as tracked, with
        // is_chat_tracked equal to "1".
        assertEquals("1", post(asha.getTokan(), "check-current-plan-validity", "parameter_type", "chat", "post_id", flat,
                "post_type", "flat").getAsJsonObject("data").get("is_chat_tracked").getAsString());
        c.pause().stop().destroy();

        SignedIn.as(server, bina.getMobile(), "Bina");
        ActivityController<ChatActivity> b = openChat(asha, flat);
        settle(300);
        RecyclerView rows = b.get().findViewById(R.id.rvChat);
        // From the poster's side the room holds the same three items; scrolling to position 1
        // brings the text row into view so its text can be read.
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.scrollToPosition(1);
        settle(100);
        assertTrue(texts(rows), texts(rows).contains("Hello Bina"));
        b.pause().stop().destroy();
    }

    /** C3: the chat push the other side sent posts a notification; its tap opens home, which opens the chat. */
    @Test
    public void chatPushPostsNotificationThatOpensTheChat() throws Exception {
        UserDetails bina = SignedIn.as(server, "9100000022", "Bina");
        String flat = flatOf(bina, "MG Road, Pune");
        UserDetails asha = SignedIn.as(server, "9100000021", "Asha");
        ActivityController<ChatActivity> c = openChat(bina, flat);
        send(c.get(), "Is it available?");
        // Waiting for a recorded push ensures lastPush has one to return.
        idleUntil(() -> !server.pushes().isEmpty(), 10000);
        c.pause().stop().destroy();

        SignedIn.as(server, bina.getMobile(), "Bina");
        // The recorded push is delivered to the messaging service while the recipient is signed
        // in, and it must post exactly one notification.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(asRemoteMessage(lastPush()));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification's PendingIntent targets home rather than the chat directly.
        Intent tap = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());

        open(tap);
        Intent next;
        // Home may start other screens first, so started Intents are taken until the chat one
        // appears; each wait has its own 10-second bound.
        do {
            next = awaitStarted(10000);
        } while (!ChatActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(asha.getId(), next.getBundleExtra("bundle").getString("user_id"));
        assertEquals(flat, next.getBundleExtra("bundle").getString("post_id"));
    }

    /** The body the server recorded on /fcm/send, as FCM would hand it to the device. */
    @SuppressWarnings("unchecked")
    static RemoteMessage asRemoteMessage(Map<String, Object> push) {
        // Copies every data entry as a string extra, and the notification title and body into the
        // gcm.notification keys RemoteMessage reads. The recorded push must name a "to" target.
        Bundle b = new Bundle();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) push.get("data")).entrySet()) b.putString(e.getKey(), String.valueOf(e.getValue()));
        Map<String, Object> n = (Map<String, Object>) push.get("notification");
        b.putString("gcm.notification.title", String.valueOf(n.get("title")));
        b.putString("gcm.notification.body", String.valueOf(n.get("body")));
        assertNotNull(push.get("to"));
        return new RemoteMessage(b);
    }
}
