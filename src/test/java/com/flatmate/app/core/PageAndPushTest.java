/*
 * Checks the static content page and the handling of incoming push messages without going through
 * the server: the session is written straight into UserSession's shared preferences. RemoteMessage
 * objects are built by hand and passed to the messaging service's onMessageReceived. Results are
 * read from Robolectric shadows: the WebView's last loaded URL, the NotificationManager's posted
 * notifications and their saved tap intents, and the application's sent broadcasts.
 */
package com.flatmate.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.flatmate.R;
import com.flatmate.app.AppTestBase;
import com.google.firebase.messaging.RemoteMessage;
import com.obnozo.fcm.MyFirebaseMessagingService;
import com.obnozo.ui.App;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.splash.MaintainanceActivity;
import com.obnozo.ui.activity.static_pages.StaticContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import app.common.AppConstants;
import app.common.UserSession;

/** S3 static page and C3 push messages received. */
public class PageAndPushTest extends AppTestBase {

    /**
     * getInstance must run first so UserSession's static editor exists; the user id 41 and the
     * mobile written here are what the static page adds to its URL.
     */
    private static void signedInSession() {
        UserSession.getInstance();
        UserSession.editor.putString("user_id", "41").putString("mobile", "9876500041").putBoolean("isLoggedIn", true).commit();
    }

    /**
     * Title and body go under gcm.notification.* keys so RemoteMessage sees a notification
     * payload, while notification_type and the extra pairs become data; keyValues is read in
     * pairs, so an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static RemoteMessage message(String type, String... keyValues) {
        Bundle b = new Bundle();
        b.putString("gcm.notification.title", "Flatmate");
        b.putString("gcm.notification.body", "Something new");
        b.putString("notification_type", type);
        for (int i = 0; i < keyValues.length; i += 2) b.putString(keyValues[i], keyValues[i + 1]);
        return new RemoteMessage(b);
    }

    /**
     * The page is started through StaticContentActivity.launch from a running activity, then
     * awaitStarted returns that intent and open starts it; the loaded URL is the bundle's web_url
     * with user_id and phone from the session added as query parameters.
     */
    @Test
    public void staticPageShowsTitleAndLoadsTheUrlWithTheUser() {
        signedInSession();
        Activity host = Robolectric.buildActivity(MaintainanceActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Terms of use");
        bundle.putString("web_url", "https://flatmate.example/terms");
        StaticContentActivity.launch(host, bundle);
        Activity page = open(awaitStarted(5000));
        assertTrue(texts(page.getWindow().getDecorView()).contains("Terms of use"));
        WebView web = page.findViewById(R.id.wvContent);
        assertEquals("https://flatmate.example/terms?user_id=41&phone=9876500041", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * A post_property message posts one notification whose tap intent opens HomeActivity with
     * post_id and notification_type in its bundle; with App.isForeground set, a block_unblock
     * message only broadcasts CHAT_BLOCK_ACTION, so the count stays at 1.
     */
    @Test
    public void postPushPostsANotificationThatOpensHomeAndBlockPushBroadcasts() throws Exception {
        signedInSession();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("post_property", "post_id", "12"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = Shadows.shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification's PendingIntent is unwrapped through its shadow to get the Intent it
        // would send.
        Intent tap = Shadows.shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        Bundle extras = tap.getBundleExtra("bundle");
        assertEquals("12", extras.getString("post_id"));
        assertEquals("post_property", extras.getString("notification_type"));

        App.isForeground = true;
        service.onMessageReceived(message("block_unblock", "user_id", "7"));
        List<Intent> broadcasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(broadcasts.stream().anyMatch(i -> AppConstants.CHAT_BLOCK_ACTION.equals(i.getAction())));
        assertEquals("block messages post no notification", 1, Shadows.shadowOf(nm).getAllNotifications().size());
    }

    /**
     * With isLoggedIn false, a post_people message leaves the notification list empty.
     */
    @Test
    public void pushWhileSignedOutIsDropped() {
        // getInstance runs first so the static editor exists before it is written.
        UserSession.getInstance();
        UserSession.editor.putBoolean("isLoggedIn", false).commit();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("post_people", "post_id", "5"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, Shadows.shadowOf(nm).getAllNotifications().size());
    }
}
