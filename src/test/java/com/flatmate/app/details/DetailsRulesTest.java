/*
 * Drives the property details screen against the test server and checks both what it shows and
 * what the server then holds. Each test makes users with SignedIn, has the owner create flats
 * through flat(), opens the screen with openProperty, then taps views and waits with awaitStarted
 * or idleUntil before asserting. The plan-gate test must use up the viewer's calls before its call
 * tap. The owner test depends on its steps running in order, since one button toggles the status
 * and delete ends the screen.
 */
package com.flatmate.app.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.flatmate.R;
import com.flatmate.app.SignedIn;
import com.obnozo.ui.activity.chat.ChatActivity;
import com.obnozo.ui.activity.post_details.PropertyDetailsActivity;
import com.obnozo.ui.activity.subscribe_plan.PlanUsageActivity;
import com.obnozo.ui.pojo.UserDetails;

import org.junit.Test;
import org.robolectric.Shadows;

/** The rules the details jobs rest on: the plan gate, the owner's status and delete. */
public class DetailsRulesTest extends DetailsTestBase {

    /** Chat and call go through check-current-plan-validity: 200 opens chat; past the plan's calls, 201 opens the plan-usage screen. */
    @Test
    public void planGateForChatAndCalls() throws Exception {
        // Two accounts: the owner's token creates every flat, and the viewer's token is the one
        // the plan checks below are charged to.
        UserDetails owner = SignedIn.as(server, "9000000001", "Owner One");
        String viewer = SignedIn.as(server, "9000000002", "Viewer Two").getTokan();
        String first = flat(owner.getTokan());
        // The flat opened here is the one whose id must come back as post_id in the chat bundle.
        PropertyDetailsActivity a = openProperty(first);
        a.findViewById(R.id.ivChat).performClick();
        Intent chat = awaitStarted(10000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(first, chat.getBundleExtra("bundle").getString("post_id"));

        // Each pass creates a new flat, so every plan check counts a call on a different post;
        // after both passes the tap below is a third call and is refused.
        for (int i = 0; i < 2; i++) { // the free plan's 2 calls, used on other posts
            post(viewer, "check-current-plan-validity", "parameter_type", "call", "post_id", flat(owner.getTokan()), "post_type", "0");
        }
        a.findViewById(R.id.ivCall).performClick();
        Intent usage = awaitStarted(10000);
        assertEquals(PlanUsageActivity.class.getName(), usage.getComponent().getClassName());
        // exhausted_param names the quota that ran out, so the plan-usage screen can tell call
        // from chat.
        assertEquals("call", usage.getBundleExtra("bundle").getString("exhausted_param"));
    }

    /** The owner sees the owner actions: make inactive (after confirming), make active again (through the plan check), delete. */
    @Test
    public void ownerDeactivatesReactivatesDeletes() throws Exception {
        UserDetails owner = SignedIn.as(server, "9000000001", "Owner One");
        String id = flat(owner.getTokan());
        PropertyDetailsActivity a = openProperty(id);
        // The owner action bar is visible here because the flat belongs to the owner account.
        assertTrue(shown(a, R.id.rlOwnerAction));

        a.findViewById(R.id.btMakeInactive).performClick();
        // Deactivation waits for the confirmation; without confirmDialog the status stays "1" and
        // the idleUntil below times out after 10 s.
        confirmDialog();
        idleUntil(() -> "0".equals(a.property.getOwner_status()), 10000);
        assertEquals("Make Active", text(a, R.id.btMakeInactive));
        // Checks the server copy too, so the change was saved and not only applied to the screen's
        // property.
        assertEquals("0", post(owner.getTokan(), "property", "id", id).getAsJsonObject("data").get("owner_status").getAsString());

        // The same button now reactivates, and no dialog is confirmed on this tap.
        a.findViewById(R.id.btMakeInactive).performClick();
        idleUntil(() -> "1".equals(a.property.getOwner_status()), 10000);
        assertEquals("Make Inactive", text(a, R.id.btMakeInactive));

        a.findViewById(R.id.btDelete).performClick();
        confirmDialog();
        // Deleting ends the screen itself, so the test waits for isFinishing rather than for a new
        // activity.
        idleUntil(a::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        // is_deleted in the result is what lets the caller's list drop that row.
        assertTrue(Shadows.shadowOf(a).getResultIntent().getBooleanExtra("is_deleted", false));
        // A 404 for the post's id shows the delete reached the server.
        assertEquals(404, post(owner.getTokan(), "property", "id", id).get("code").getAsInt());
    }
}
