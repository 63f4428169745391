/*
 * Covers the branches the home jobs depend on: the people list and its tenant filter, opening
 * details from a notification bundle or a shared link, a 402 answer ending the session, and a
 * details result changing the list. The tests reuse HomeTestBase: signIn's last argument selects
 * property or people rows, startApp reaches a loaded list, and awaitReload waits for the next
 * load. Activities the app starts are caught with awaitStarted and checked by component and
 * bundle. Results from the details screen are fed back by hand through Robolectric's
 * receiveResult.
 */
package com.flatmate.app.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.flatmate.R;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.login_signup.LoginActivity;
import com.obnozo.ui.activity.post_details.PeopleDetailsActivity;
import com.obnozo.ui.activity.post_details.PropertyDetailsActivity;
import com.obnozo.ui.activity.splash.SplashActivity;
import com.obnozo.ui.pojo.PeopleItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.search.filter.FilterDialogKt;

/** Branches the home jobs rest on: the people list and its filter, notification/deep-link targets, an expired session. */
public class HomeRulesTest extends HomeTestBase {

    /** Looking for people: people-list rows, and the people filter (tenant) narrows them. */
    @Test
    public void peopleListAndPeopleFilter() throws Exception {
        // "user" as the looking-for value makes rows() read the fragment's people list instead of
        // the property list.
        signIn("9876500001", "Ravi M", "user");
        for (String who : new String[]{"Male", "Female"}) {
            // Two requirement posts, "Male" then "Female"; newest first, the list shows "Female",
            // "Male".
            post(token, "post-people-details", "city", "Bangalore", "looking_for", who, "rent", "9000", "interested_in", "Full Flat", "action", "save");
        }
        HomeActivity a = startApp();
        assertEquals(Arrays.asList("Female", "Male"), lookingFor(a));

        click(a.findViewById(R.id.rlApplyFilter), R.id.rlApplyFilter);
        android.app.Dialog f = shown(FilterDialogKt.dialog);
        // tvGirls keeps only requirements looking for "Female".
        click(f.findViewById(R.id.tvGirls), R.id.tvGirls);
        click(f.findViewById(R.id.btApplyFilter), R.id.btApplyFilter);
        awaitReload(a);
        assertEquals(Arrays.asList("Female"), lookingFor(a));
    }

    /** A notification's bundle (post_id) and a shared link (Base64 id), which starts the app, open the details screen with that "id". */
    @Test
    public void notificationAndDeepLinkOpenTheirTarget() throws Exception {
        signIn("9876500002", "Ravi M", "property");
        Bundle push = new Bundle();
        push.putString("notification_type", "post_property");
        push.putString("post_id", "7");
        // Home reads the push bundle itself: notification_type post_property sends it to the
        // details screen with post_id passed on as "id".
        open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("bundle", push));
        Intent next = awaitStarted(5000);
        assertEquals(PropertyDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getBundleExtra("bundle").getString("id"));

        // Links carry the post id Base64-encoded; NO_WRAP keeps a trailing newline out of the URL
        // path.
        String id = Base64.encodeToString("42".getBytes(), Base64.NO_WRAP);
        Intent property = new Intent(Intent.ACTION_VIEW, Uri.parse("https://listings.example/property-details/" + id)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Both link forms resolve to the splash screen, which is where the app reads an incoming
        // link.
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(property, 0).activityInfo.name);
        Intent people = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/people-details/" + id)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo app = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(people, 0);
        assertEquals(SplashActivity.class.getName(), app.activityInfo.name);
        // Started at the resolved component, the splash starts home (opened next), and home starts
        // the people details with the decoded id "42".
        open(people.setClassName(app.activityInfo.packageName, app.activityInfo.name));
        open(awaitStarted(15000));
        next = awaitStarted(5000);
        assertEquals(PeopleDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getBundleExtra("bundle").getString("id"));
    }

    /** A list answer with code 402 (session gone on the server) logs the user out to the login screen. */
    @Test
    public void expiredSessionLogsOut() throws Exception {
        signIn("9876500003", "Ravi M", "property");
        // A token the server does not know makes the list request answer with code 402.
        app.common.UserSession.editor.putString("auth_token", "expired").commit();
        open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Intent next = awaitStarted(10000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The local session is cleared as well as the screen being changed.
        assertEquals(false, app.common.UserSession.getInstance().isLoggedIn());
    }


    /** A row opens its details screen; the details' answer updates that row (fav_status) or removes it (is_deleted). */
    @Test
    public void detailsResultUpdatesOrRemovesRow() throws Exception {
        signIn("9876500004", "Ravi M", "property");
        postFlat("Bangalore", "Baner", 12000, "Furnished");
        postFlat("Bangalore", "Aundh", 13000, "Furnished");
        HomeActivity a = startApp();
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.rvList);
        // Waits until row 0 is bound, since the binding below is read from its view.
        idleUntil(() -> rv.findViewHolderForAdapterPosition(0) != null, 5000);
        // Row 0 is "Aundh", the newer of the two posts.
        app.ui.binding.PropertyListItemBinding row = androidx.databinding.DataBindingUtil.getBinding(rv.findViewHolderForAdapterPosition(0).itemView);
        row.container.performClick();
        Intent details = awaitStarted(5000);
        assertEquals(PropertyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Aundh", ((com.obnozo.ui.pojo.PropertyItem) details.getBundleExtra("bundle").getSerializable("property")).getAddress());

        // A result as the details screen returns it: fav_status "1" is copied onto the row that
        // was opened.
        org.robolectric.Shadows.shadowOf(a).receiveResult(details, android.app.Activity.RESULT_OK, new Intent().putExtra("owner_status", "1").putExtra("fav_status", "1"));
        settle(200);
        assertEquals("1", properties(a).get(0).getFav_status());

        // Opens the same row again so that the delete result applies to "Aundh".
        row.container.performClick();
        details = awaitStarted(5000);
        // is_deleted removes the opened row, leaving only "Baner".
        org.robolectric.Shadows.shadowOf(a).receiveResult(details, android.app.Activity.RESULT_OK, new Intent().putExtra("is_deleted", true));
        settle(200);
        assertEquals(Arrays.asList("Baner"), Arrays.asList(properties(a).get(0).getAddress()));
        assertEquals(1, properties(a).size());
    }

    static List<String> lookingFor(HomeActivity a) {
        List<String> out = new ArrayList<>();
        // Only numeric ids are counted, which skips ad and placeholder rows.
        for (Object o : rows(a)) if (o instanceof PeopleItem && ((PeopleItem) o).getId().matches("\\d+")) out.add(((PeopleItem) o).getLooking_for());
        return out;
    }
}
