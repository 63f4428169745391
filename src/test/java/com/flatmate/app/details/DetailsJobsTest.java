/*
 * Exercises each post-details screen against the test server with real accounts: one user posts
 * through the API, a second user signs in, and the screen is opened with its extras inside a
 * "bundle" Bundle. Each test waits with idleUntil on a visible result or an activity field. It
 * then checks the views and, where the screen changes server state, the server's own answer
 * through post. Started activities are read with awaitStarted and opened with open; html decodes
 * what a WebView was given.
 */
package com.flatmate.app.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flatmate.R;
import com.flatmate.app.SignedIn;
import com.google.gson.Gson;
import com.obnozo.ui.activity.blocked_list.BlockUserListActivity;
import com.obnozo.ui.activity.full_screen_image.FullScreenImageActivity;
import com.obnozo.ui.activity.my_post_listing.MyPostListActivity;
import com.obnozo.ui.activity.notification.NotificationDetailsActivity;
import com.obnozo.ui.activity.notification.NotificationListActivity;
import com.obnozo.ui.activity.post_details.PeopleDetailsActivity;
import com.obnozo.ui.activity.post_details.PropertyDetailsActivity;
import com.obnozo.ui.activity.report.ReportSendActivity;
import com.obnozo.ui.pojo.PeopleItem;
import com.obnozo.ui.pojo.UserDetails;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import app.common.UserSession;

/** One test per details job (jobs D1-D8). */
public class DetailsJobsTest extends DetailsTestBase {

    /** D1: another user's flat opened by id shows its fields, favourites on the server, and a call passes the plan check and dials. */
    @Test
    public void propertyDetailsShowsFavouritesAndCalls() throws Exception {
        // Sign-in order matters: the owner posts, then the viewer becomes the current user, so the
        // screen shows someone else's flat.
        UserDetails owner = SignedIn.as(server, "9000000001", "Owner One");
        String id = flat(owner.getTokan());
        UserDetails viewer = SignedIn.as(server, "9000000002", "Viewer Two");
        PropertyDetailsActivity a = openProperty(id);

        // These values must match what flat(...) posted for the owner; the price is shown with a
        // rupee sign in front.
        assertEquals("₹15000", text(a, R.id.tvPrice));
        assertEquals("MG Road", text(a, R.id.tvAddress));
        assertEquals("Owner One", text(a, R.id.tvUserName));
        assertEquals("Nice flat", text(a, R.id.tvDescription));
        // rlOwnerAction stays hidden because the viewer is not the post's owner.
        assertFalse(shown(a, R.id.rlOwnerAction));

        a.findViewById(R.id.ibFavourite).performClick();
        // The click updates a.property once the server answers; the next check asks the server
        // itself with the viewer's token.
        idleUntil(() -> "1".equals(a.property.getFav_status()), 10000);
        assertEquals("1", post(viewer.getTokan(), "property", "id", id).getAsJsonObject("data").get("fav_status").getAsString());

        a.findViewById(R.id.ivCall).performClick();
        // The dial intent is the next started activity after the call click and carries the
        // owner's mobile as a tel: URI.
        Intent dial = awaitStarted(10000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());
    }

    /** D2: a requirement opened from a list row (the "people" object) shows the person's budget and needs, and counts the view. */
    @Test
    public void requirementDetailsShowsPerson() throws Exception {
        UserDetails owner = SignedIn.as(server, "9000000001", "Owner One");
        // The requirement is posted with is_show_mobile_no "1"; the wait on ivCall below treats
        // the call icon appearing as the sign the screen has loaded.
        String id = post(owner.getTokan(), "post-people-details", "city", "Bangalore", "rent", "8000", "looking_for", "Male",
                "available_from", "Immediately", "description", "Need a room", "interested_in", "1 BHK", "contact_no", "9000000001",
                "is_show_mobile_no", "1").getAsJsonObject("data").get("post_id").getAsString();
        UserDetails viewer = SignedIn.as(server, "9000000002", "Viewer Two");
        // The screen takes a PeopleItem as a serializable extra, so one is built here from the
        // viewer's own people call, as a list row would pass it.
        PeopleItem item = new Gson().fromJson(post(viewer.getTokan(), "people", "id", id).get("data"), PeopleItem.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("people", item);
        PeopleDetailsActivity a = open(new Intent(RuntimeEnvironment.getApplication(), PeopleDetailsActivity.class).putExtra("bundle", bundle));
        idleUntil(() -> shown(a, R.id.ivCall), 10000);

        // The budget is shown as "Budget ₹" followed by the posted rent, here 8000.
        assertEquals("Budget ₹8000", text(a, R.id.tvBudgetAmount));
        assertEquals("Owner One", text(a, R.id.tvUserName));
        assertEquals("Need a room", text(a, R.id.tvDescription));
        assertTrue(texts(a.findViewById(R.id.rvInterestedIn)).contains("1 BHK"));
        // The view count is read back with the owner's token after the screen has opened.
        assertEquals("1 View", post(owner.getTokan(), "people", "id", id).getAsJsonObject("data").get("views").getAsString());
    }

    /** D3: a flat's header photo opens the image viewer, which pages through the photos (loaded from the image server) with one dot each. */
    @Test
    public void imageViewerPagesWithDots() throws Exception {
        String id = flat(SignedIn.as(server, "9000000001", "Owner One").getTokan());
        SignedIn.as(server, "9000000002", "Viewer Two");
        // The header image click starts FullScreenImageActivity; its bundle's images list is
        // checked before the activity is opened.
        openProperty(id).findViewById(R.id.imageViewCollapsing).performClick();
        Intent gallery = awaitStarted(5000);
        URL photo = new URL(gallery.getBundleExtra("bundle").getStringArrayList("images").get(0));
        // The first image URL is fetched directly, and a 200 shows the image server serves it.
        assertEquals(200, ((HttpURLConnection) photo.openConnection()).getResponseCode());
        FullScreenImageActivity a = open(gallery);
        ViewPager pager = a.findViewById(R.id.viewpagerSlider);

        // Three photos give three pages and three dots, so viewIndi3 is shown and viewIndi4
        // hidden.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(shown(a, R.id.viewIndi3));
        assertFalse(shown(a, R.id.viewIndi4));
        // Page index 2 is the third page, so viewIndi3 takes the active background and viewIndi1
        // the inactive one.
        pager.setCurrentItem(2);
        settle(200);
        assertEquals(R.drawable.active_onboard_indicator, Shadows.shadowOf(a.findViewById(R.id.viewIndi3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.inactive_onboard_indicator, Shadows.shadowOf(a.findViewById(R.id.viewIndi1).getBackground()).getCreatedFromResId());
    }

    /** D4: reporting a post with "Other reason" is refused without text and sent with it; the screen closes on the server's answer. */
    @Test
    public void reportOtherReasonNeedsText() throws Exception {
        UserDetails owner = SignedIn.as(server, "9000000001", "Owner One");
        String id = flat(owner.getTokan());
        SignedIn.as(server, "9000000002", "Viewer Two");
        Bundle bundle = new Bundle();
        bundle.putString("source_type", "post");
        bundle.putString("post_type", "flat");
        bundle.putString("post_id", id);
        bundle.putString("user_id", owner.getId());
        ReportSendActivity a = open(new Intent(RuntimeEnvironment.getApplication(), ReportSendActivity.class).putExtra("bundle", bundle));
        RecyclerView reasons = a.findViewById(R.id.rvList);
        // Five reasons are listed; row 4, the fifth, is the one that needs text.
        assertEquals(5, reasons.getAdapter().getItemCount());

        clickable(row(reasons, 4)).performClick();
        a.findViewById(R.id.btReport).performClick();
        // The one-second settle gives any request time to finish; the screen still open and no
        // toast mean the report was refused.
        settle(1000);
        assertFalse(a.isFinishing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        ((TextView) a.findViewById(R.id.etDescription)).setText("asks for money before the visit");
        a.findViewById(R.id.btReport).performClick();
        // With text given, the activity finishes once the server answers and shows a non-empty
        // toast.
        idleUntil(a::isFinishing, 10000);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }

    /** D5: the blocked list shows the blocked user; unblocking removes the row and pushes a notice to that user. */
    @Test
    public void unblockRemovesRow() throws Exception {
        UserDetails owner = SignedIn.as(server, "9000000001", "Owner One");
        UserDetails viewer = SignedIn.as(server, "9000000002", "Viewer Two");
        // The block is made through the API with the viewer's token, so the list opens with one
        // blocked user.
        post(viewer.getTokan(), "block-unblock-user", "blocked_user_id", owner.getId(), "type", "block", "reason", "spam");
        BlockUserListActivity a = open(new Intent(RuntimeEnvironment.getApplication(), BlockUserListActivity.class));
        // The wait needs a single entry whose id is not "-1", so a "-1" entry in userList does not
        // count as the blocked user.
        idleUntil(() -> a.userList.size() == 1 && !"-1".equals(a.userList.get(0).getId()), 10000);
        RecyclerView rv = a.findViewById(R.id.rvList);
        assertTrue(texts(row(rv, 0)).contains("Owner One"));

        // The row's clickable view starts the unblock directly, with no dialog confirmed in
        // between.
        clickable(row(rv, 0)).performClick();
        idleUntil(() -> a.userList.isEmpty(), 10000);
        assertEquals("No one is blocked", text(a, R.id.tv_title_fullscreen));
        idleUntil(() -> !server.pushes().isEmpty(), 10000);
        // This push marks itself with data.type "blockUnblock", a different key and spelling from
        // the chat block push's notification_type.
        assertEquals("blockUnblock", ((java.util.Map<?, ?>) server.pushes().get(0).get("data")).get("type"));
    }

    /** D6: my posts lists the first page, pages on scroll, and a row opens its details. */
    @Test
    public void myPostsListPagesAndOpens() throws Exception {
        UserDetails owner = SignedIn.as(server, "9000000001", "Owner One");
        // Twelve flats make a full first page of 10 and a second page of 2.
        for (int i = 0; i < 12; i++) flat(owner.getTokan());
        MyPostListActivity a = open(new Intent(RuntimeEnvironment.getApplication(), MyPostListActivity.class));
        RecyclerView rv = a.findViewById(R.id.rvListProperty);
        // Ten rows with rl_info hidden mean the first page has loaded.
        idleUntil(() -> rv.getAdapter().getItemCount() == 10 && !shown(a, R.id.rl_info), 10000);

        // Reaching row 9, the last of the first page, is what brings the remaining 2 posts, giving
        // 12.
        row(rv, 9);
        idleUntil(() -> rv.getAdapter().getItemCount() == 12, 10000);
        clickable(row(rv, 0)).performClick();
        assertEquals(PropertyDetailsActivity.class.getName(), awaitStarted(5000).getComponent().getClassName());
    }

    /** D7: notifications list the new posts; a tap opens the post and marks it read; one is deleted; clear all empties the list. */
    @Test
    public void notificationsOpenDeleteAndClear() throws Exception {
        UserDetails owner = SignedIn.as(server, "9000000001", "Owner One");
        UserDetails viewer = SignedIn.as(server, "9000000002", "Viewer Two");
        // Each pass posts a fresh flat and a notification naming it as the source, titled "New
        // flat 0" to "New flat 2".
        for (int i = 0; i < 3; i++) {
            post(owner.getTokan(), "send-post-notification", "city", "Bangalore", "title", "New flat " + i, "body", "Flat " + i,
                    "post_id", flat(owner.getTokan()), "post_type", "flat");
        }
        NotificationListActivity a = open(new Intent(RuntimeEnvironment.getApplication(), NotificationListActivity.class));
        RecyclerView rv = a.findViewById(R.id.rvList);
        // The wait skips a "-1" entry, as in the blocked list.
        idleUntil(() -> a.notificationItems.size() == 3 && !"-1".equals(a.notificationItems.get(0).getId()), 10000);
        // The newest notification comes first, so row 0 is "New flat 2".
        assertTrue(texts(row(rv, 0)).contains("New flat 2"));

        clickable(row(rv, 0)).performClick();
        Intent details = awaitStarted(5000);
        assertEquals(PropertyDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the notification's source_id as its id.
        assertEquals(a.notificationItems.get(0).getSource_id(), details.getBundleExtra("bundle").getString("id"));
        // Opening one of three unread notifications leaves the stored unread count at "2".
        idleUntil(() -> "2".equals(UserSession.getInstance().getUnreadNotificationCount()), 10000);

        // A long press asks to delete that notification; once confirmed, 2 remain in both the
        // field and the adapter.
        row(rv, 1).performLongClick();
        confirmDialog();
        idleUntil(() -> a.notificationItems.size() == 2 && rv.getAdapter().getItemCount() == 2, 10000);

        // Clear all also needs confirming; afterwards the empty-state title shows and the server
        // reports total_item 0 for the viewer.
        a.findViewById(R.id.tvClearAll).performClick();
        confirmDialog();
        idleUntil(() -> rv.getAdapter().getItemCount() == 0, 10000);
        assertEquals("No notification yet", text(a, R.id.tv_title_fullscreen));
        assertEquals(0, post(viewer.getTokan(), "notification-list", "page", "1").getAsJsonObject("data").get("total_item").getAsInt());
    }

    /** D8: a notification's details show its title and the server's message as HTML. */
    @Test
    public void notificationDetailsShowHtml() throws Exception {
        UserDetails owner = SignedIn.as(server, "9000000001", "Owner One");
        UserDetails viewer = SignedIn.as(server, "9000000002", "Viewer Two");
        post(owner.getTokan(), "send-post-notification", "city", "Bangalore", "title", "Big news", "body", "<b>New flat</b>",
                "post_id", flat(owner.getTokan()), "post_type", "flat");
        // The screen needs a notification_id, so the first entry of the viewer's notification list
        // is used.
        String noticeId = post(viewer.getTokan(), "notification-list", "page", "1").getAsJsonObject("data")
                .getAsJsonArray("list_data").get(0).getAsJsonObject().get("id").getAsString();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Big news");
        // The bundle's description is only a placeholder; the wait below passes once the screen
        // shows the text from the server.
        bundle.putString("description", "<p>loading</p>");
        bundle.putString("source_type", "notification");
        bundle.putString("notification_id", noticeId);
        NotificationDetailsActivity a = open(new Intent(RuntimeEnvironment.getApplication(), NotificationDetailsActivity.class).putExtra("bundle", bundle));
        WebView web = a.findViewById(R.id.wvContent);
        idleUntil(() -> html(web).contains("New flat"), 10000);

        assertEquals("Big news", text(a, R.id.tv_notification_title));
        // The body posted as "<b>New flat</b>" is shown unchanged, replacing the bundle's
        // "<p>loading</p>".
        assertEquals("<b>New flat</b>", html(web));
    }

    /**
     * Reads the WebView's last loadData call and decodes it as Base64, so it only works when the
     * screen passes its HTML Base64-encoded.
     */
    static String html(WebView web) {
        return new String(Base64.decode(Shadows.shadowOf(web).getLastLoadData().data, Base64.DEFAULT));
    }
}
