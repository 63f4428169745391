package com.flatmate.app.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.flatmate.R;
import com.flatmate.app.SignedIn;
import com.obnozo.ui.activity.chat.ChatActivity;
import com.obnozo.ui.activity.login_signup.LoginActivity;
import com.obnozo.ui.activity.post_details.PropertyDetailsActivity;
import com.obnozo.ui.activity.subscribe_plan.PlanUsageActivity;
import com.obnozo.ui.pojo.UserDetails;

import org.junit.Test;
import org.robolectric.Shadows;

import app.common.UserSession;

/** The rules the details jobs rest on: the plan gate, the owner's status and delete, an expired session. */
public class DetailsRulesTest extends DetailsTestBase {

    /** Chat and call go through check-current-plan-validity: 200 opens chat / dials; past the plan's calls, 201 opens the plan-usage screen. */
    @Test
    public void planGateForChatAndCalls() throws Exception {
        UserDetails owner = SignedIn.as(server, "9000000001", "Owner One");
        SignedIn.as(server, "9000000002", "Viewer Two");
        String first = flat(owner.getTokan());
        PropertyDetailsActivity a = openProperty(first);
        a.findViewById(R.id.ivChat).performClick();
        Intent chat = awaitStarted(10000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(first, chat.getBundleExtra("bundle").getString("post_id"));

        Intent last = null;
        for (int i = 0; i < 6 && (last == null || Intent.ACTION_DIAL.equals(last.getAction())); i++) {
            PropertyDetailsActivity post = openProperty(i == 0 ? first : flat(owner.getTokan()));
            post.findViewById(R.id.ivCall).performClick();
            last = awaitStarted(10000);
        }
        assertEquals(PlanUsageActivity.class.getName(), last.getComponent().getClassName());
        assertEquals("call", last.getBundleExtra("bundle").getString("exhausted_param"));
    }

    /** The owner sees the owner actions: make inactive (after confirming), make active again (through the plan check), delete. */
    @Test
    public void ownerDeactivatesReactivatesDeletes() throws Exception {
        UserDetails owner = SignedIn.as(server, "9000000001", "Owner One");
        String id = flat(owner.getTokan());
        PropertyDetailsActivity a = openProperty(id);
        assertTrue(shown(a, R.id.rlOwnerAction));

        a.findViewById(R.id.btMakeInactive).performClick();
        confirmDialog();
        idleUntil(() -> "0".equals(a.property.getOwner_status()), 10000);
        assertEquals("Make Active", text(a, R.id.btMakeInactive));
        assertEquals("0", call("property", owner.getTokan(), "id", id).getAsJsonObject("data").get("owner_status").getAsString());

        a.findViewById(R.id.btMakeInactive).performClick();
        idleUntil(() -> "1".equals(a.property.getOwner_status()), 10000);
        assertEquals("Make Inactive", text(a, R.id.btMakeInactive));

        a.findViewById(R.id.btDelete).performClick();
        confirmDialog();
        idleUntil(a::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        assertTrue(Shadows.shadowOf(a).getResultIntent().getBooleanExtra("is_deleted", false));
        assertEquals(404, call("property", owner.getTokan(), "id", id).get("code").getAsInt());
    }

    /** A 402 answer (expired session) ends the session and opens login. */
    @Test
    public void expiredSessionLogsOut() throws Exception {
        UserDetails owner = SignedIn.as(server, "9000000001", "Owner One");
        String id = flat(owner.getTokan());
        UserSession.editor.putString("auth_token", "expired").commit();
        openProperty402(id);
        Intent login = awaitStarted(10000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", UserSession.getInstance().getUserDetails().getId());
    }

    private void openProperty402(String id) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("id", id);
        bundle.putString("read_status", "1");
        open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PropertyDetailsActivity.class).putExtra("bundle", bundle));
    }
}
