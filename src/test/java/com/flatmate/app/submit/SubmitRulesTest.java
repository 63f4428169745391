/*
 * Checks the posting rules end to end. Each test first calls signIn, then drives the real posting
 * activities under Robolectric with the base class's click, type and select helpers. It reads the
 * outcome from toasts, snackbars, dialogs, started intents and the server's own post and
 * notification lists. Where a test needs existing posts, it creates them with direct post() calls,
 * so the screens react to what the server holds.
 */
package com.flatmate.app.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.flatmate.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.submit_post.full_flat.PostFullFlatActivity;
import com.obnozo.ui.activity.subscribe_plan.PlanUsageActivity;
import com.obnozo.ui.pojo.PropertyItem;
import com.obnozo.ui.pojo.SubscriptionPlanParam;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.flat.listing.sharing.SharingFlatStepOneFragment;
import app.fullflat.ui.FullFlatStepOneFragment;

/** The rules the posting jobs rest on: the plan check's branches, refused steps, editing a post. */
public class SubmitRulesTest extends SubmitTestBase {

    /** check-current-plan-validity: 201 (free plan's 2 posts used) -> plan usage. */
    @Test
    public void planCheckSendsToPlanUsage() throws Exception {
        signIn();
        // Two full-flat posts are saved straight through the API, bypassing the UI. This uses up
        // the free plan's posts, matching the "2" checked as active posts below.
        for (int i = 0; i < 2; i++) post(token, "post-full-flat", "action", "save", "city", "Bangalore", "address", "Street " + i, "total_rent", "9000");
        FragmentActivity a = postType("owner");
        // The tap runs the plan check first, so plan usage opens instead of the form.
        click(a, R.id.rlPostFullFlat);
        Intent usage = awaitStarted(10000);
        assertEquals(PlanUsageActivity.class.getName(), usage.getComponent().getClassName());
        Bundle b = usage.getBundleExtra("bundle");
        assertEquals("post", b.getString("exhausted_param"));
        // Active posts arrive as a string, so "2" is compared rather than an int.
        assertEquals("2", ((SubscriptionPlanParam) b.getSerializable("plan_param")).getActive_post());
    }

    /** A step goes on only when its fields are valid: no choice, no address, rent under 500 or past the maximum, no photo are refused. */
    @Test
    public void missingOrWrongFieldsAreRefused() throws Exception {
        signIn();
        FragmentActivity a = postType("individual");
        // Done with no option chosen only shows a toast, and no activity may start.
        click(a, R.id.btDone);
        assertEquals(a.getString(R.string.select_a_option), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // The owner/full-flat choice opens the form, because this user has no posts yet and the
        // plan check lets the tap through.
        FragmentActivity p = choose("owner", R.id.rlPostFullFlat);
        city(p);
        // Next with a city but no address must be refused with the address snackbar.
        click(p, R.id.btNext);
        assertShows(p, R.string.enter_property_address);
        placeFound(p); // not tapped: the tap starts a shared-element transition that Robolectric never ends, which hides later snackbars
        click(p, R.id.tvFurnish);
        click(p, R.id.tvBHK1);
        // 400 is under the minimum rent, so min_rent is expected.
        type(p, R.id.etRoomRent, "400");
        click(p, R.id.btNext);
        assertShows(p, R.string.min_rent);
        // An eleven-digit rent is past the maximum, so max_rent is expected.
        type(p, R.id.etRoomRent, "12345678901");
        click(p, R.id.btNext);
        assertShows(p, R.string.max_rent);
        // With a valid rent of 12000, the only field still missing is a photo.
        type(p, R.id.etRoomRent, "12000");
        click(p, R.id.btNext);
        assertShows(p, R.string.for_better_result_add_property_pic);
        // After all the refusals, the form is still on step one and the server holds no property
        // post.
        assertTrue(top(p) instanceof FullFlatStepOneFragment);
        assertEquals(0, myPosts("property").size());
    }

    /** Sharing flat: back walks the steps down (step text follows), then asks before discarding entered data. */
    @Test
    public void backWalksStepsThenAsksBeforeDiscarding() throws Exception {
        signIn();
        FragmentActivity p = choose("owner", R.id.rlPostSharingFlat);
        city(p);
        placeFound(p);
        click(p, R.id.tvFurnish);
        click(p, R.id.tvBHK1);
        // Spinner position 1 sets the available rooms, which step one also requires.
        select(p, R.id.spAvailableRooms, 1);
        photos(top(p), 1);
        click(p, R.id.btNext);
        // Step two is detected by its double-sharing view appearing, waiting up to 15 s.
        idleUntil(() -> p.findViewById(R.id.tvDoubleSharing) != null, 15000);
        assertEquals(p.getString(R.string.sharing_step_2), ((TextView) p.findViewById(R.id.tvSteps)).getText().toString());

        // The first back only returns to step one and restores its step text.
        p.onBackPressed();
        settle(300);
        assertTrue(top(p) instanceof SharingFlatStepOneFragment);
        assertEquals(p.getString(R.string.sharing_step_1), ((TextView) p.findViewById(R.id.tvSteps)).getText().toString());
        // The second back has nothing left to pop, so the discard question appears. Cancel must
        // keep the activity open.
        p.onBackPressed();
        settle(300);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains(p.getString(R.string.quit_without)));
        ask.findViewById(R.id.tvCancelText).performClick();
        settle(200);
        assertFalse(p.isFinishing());
        // The third back asks again, and Okay finishes the activity.
        p.onBackPressed();
        settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOkayText).performClick();
        settle(200);
        assertTrue(p.isFinishing());
    }

    /** Editing a full flat from its details (bundle "property") changes the same post (action edit), announces nothing, then home. */
    @Test
    public void editingChangesTheSamePost() throws Exception {
        signIn();
        // The post is saved with every field and a photo named old.jpg, so the edit form opens
        // already filled and valid.
        post(token, "post-full-flat", "action", "save", "city", "Bangalore", "address", "Koramangala, Bangalore", "latitude", "12.93",
                "longitude", "77.62", "size", "2 BHK", "furnishing", "Furnished", "property_type", "Apartment", "total_rent", "20000",
                "looking_for", "Family", "available_from", "20 Dec,2030", "available_from_date", "2030-12-20", "photos", "old.jpg");
        JsonObject before = myPosts("property").get(0).getAsJsonObject();
        Bundle b = new Bundle();
        // The server's JSON becomes a PropertyItem through Gson. Passing it as "property" opens
        // the form on this post.
        b.putSerializable("property", new Gson().fromJson(before, PropertyItem.class));
        FragmentActivity p = open(new Intent(RuntimeEnvironment.getApplication(), PostFullFlatActivity.class).putExtra("bundle", b));
        settle(500);
        // Only the rent changes; each later Next accepts the prefilled values until the success
        // dialog.
        type(p, R.id.etRoomRent, "30000");
        click(p, R.id.btNext);
        idleUntil(() -> p.findViewById(R.id.tvFamily) != null, 15000);
        click(p, R.id.btNext);
        click(p, R.id.btNext);
        Intent home = confirm();

        // Still exactly one post with the old id, so the edit changed that post and created none.
        assertEquals(1, myPosts("property").size());
        JsonObject after = myPosts("property").get(0).getAsJsonObject();
        assertEquals(before.get("id"), after.get("id"));
        assertEquals("30000", after.get("total_rent").getAsString());
        // The photo is kept although none was picked during the edit.
        assertEquals("old.jpg", after.get("photos").getAsString());
        // An edit sends the neighbour no new-post notification.
        assertEquals(0, neighbourNotices().size());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
