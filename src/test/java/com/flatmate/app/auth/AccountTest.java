/*
 * Tests logging out and deleting an account end to end. Each test signs a number in through
 * SignedIn, opens home on its account tab with accountTab, triggers the action, waits with
 * awaitActivity for LoginActivity and checks that the local session reads signed out. The logout
 * test also checks the token against the server, and the delete test checks that the server no
 * longer knows the number.
 */
package com.flatmate.app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.flatmate.R;
import com.flatmate.app.AppTestBase;
import com.flatmate.app.SignedIn;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.login_signup.LoginActivity;
import com.obnozo.ui.activity.login_signup.SignupActivity;
import com.obnozo.ui.activity.report.ReportSendActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import app.common.UserSession;
import app.search.filter.AlertMessageDialog;

/** A4 logout and A5 delete account, from the account tab of home. */
public class AccountTest extends AppTestBase {

    static Activity accountTab() {
        Activity home = open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The settle pauses let home finish its startup work before the tab is tapped, and let the
        // tab load after the tap.
        settle(500);
        home.findViewById(R.id.tabAccount).performClick();
        settle(1500);
        return home;
    }

    /** The next started activity of that class (others the screens start meanwhile are skipped). */
    static Intent awaitActivity(Class<?> type) {
        Intent next = awaitStarted(15000);
        while (!type.getName().equals(next.getComponent().getClassName())) next = awaitStarted(15000);
        return next;
    }

    /** The code my-profile answers for a token (402 once the server ended that session). */
    static int profileCode(String token) throws Exception {
        // A GET carries the version fields in the query string, just as post() carries them in the
        // form body. The code returned comes from the JSON body, not from the HTTP status.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "my-profile?app_version=2.1.76&version_code=76&device_type=android").openConnection();
        c.setRequestProperty("token", token);
        String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("code").getAsInt();
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndOpensLogin() throws Exception {
        String token = SignedIn.as(server, "9000000011", "Asha Rao").getTokan();
        // Checking for 200 first shows the token worked, so the later 402 comes from logging out.
        assertEquals(200, profileCode(token));
        Activity home = accountTab();
        home.findViewById(R.id.rlLogout).performClick();
        // Tapping the okay text of the AlertMessageDialog confirms the logout.
        AlertMessageDialog.alertDialog.findViewById(R.id.tvOkayText).performClick();
        awaitActivity(LoginActivity.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(402, profileCode(token));
    }

    @Test
    public void deleteAccountSendsTheReasonAndOpensLogin() {
        SignedIn.as(server, "9000000012", "Asha Rao");
        Activity home = accountTab();
        home.findViewById(R.id.btDeleteAccount).performClick();
        Intent report = awaitActivity(ReportSendActivity.class);
        assertEquals("delete_account", report.getBundleExtra("bundle").getString("source_type"));
        // Robolectric only records the intent, so open() starts the reasons screen itself.
        Activity reasons = open(report);
        EditText description = reasons.findViewById(R.id.etDescription);
        description.setText("F"); // the first typed letter picks "Other reason"
        // The description ends up as "Found a flat elsewhere".
        description.append("ound a flat elsewhere");
        reasons.findViewById(R.id.btReport).performClick();
        awaitActivity(LoginActivity.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
        // the account is gone: the number is new to the server again
        SignInTest.login("9000000012");
        assertEquals(SignupActivity.class.getName(), awaitStarted(15000).getComponent().getClassName());
    }
}
