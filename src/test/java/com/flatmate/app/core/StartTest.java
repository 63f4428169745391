/*
 * Runs SplashActivity against the test server and checks where it sends the user: LoginActivity
 * when signed out, HomeActivity or SubmitPostTypeActivity when signed in, MaintainanceActivity
 * when the server reports maintenance, and a retry dialog when offline. Each test reads the next
 * started intent with awaitStarted or nextStarted. Some also check the settings the splash stored
 * in UserSession's preferences.
 */
package com.flatmate.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;

import com.flatmate.R;
import com.flatmate.app.AppTestBase;
import com.flatmate.app.SignedIn;
import com.obnozo.ui.activity.home.HomeActivity;
import com.obnozo.ui.activity.submit_post.submit_post_selection.SubmitPostTypeActivity;
import com.obnozo.ui.activity.login_signup.LoginActivity;
import com.obnozo.ui.activity.splash.MaintainanceActivity;
import com.obnozo.ui.activity.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.common.UserSession;
import app.search.filter.AlertMessageDialog;

/** S1, S2: the start fetches and stores the settings, then routes. */
public class StartTest extends AppTestBase {

    /** A dialog left open by an earlier test would swallow this test's alert (AlertMessageDialog keeps one in a static). */
    @Before
    public void freshSession() {
        // Cleared before every test because the static alertDialog outlives a test; the offline
        // test then reads its own new dialog from this field.
        app.search.filter.AlertMessageDialog.alertDialog = null;
    }

    /**
     * The active network info is saved before it is nulled, and it must be restored before Retry
     * is clicked, since the retry has to fetch the settings and route on to login.
     */
    @Test
    public void offlineStartOffersRetryThatFetchesOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The 4 s settle lets the splash run its start; nextStarted returning null shows nothing
        // was started while offline.
        settle(4000);
        assertNull("nothing opens while offline", nextStarted());
        Dialog dialog = AlertMessageDialog.alertDialog;
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Network error"));
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.tvOkayText).performClick();
        Intent next = awaitStarted(15000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedOutStartStoresSettingsAndOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = awaitStarted(15000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // city_data is stored as one string, so a contains check is enough to see the city list
        // was saved.
        assertTrue(UserSession.preferences.getString("city_data", "").contains("Bangalore"));
        assertEquals("support@flatmate.example", UserSession.preferences.getString("support_email", ""));
    }

    /**
     * The same signed-in session starts the splash twice: first it goes home; after
     * setNewUserSavePost(false) it goes to the post type choice, with userRole "owner" and
     * is_app_reopen true in the bundle.
     */
    @Test
    public void signedInStartGoesHomeOrBackToThePostTypeChoice() {
        SignedIn.as(server, "9000000031", "Ravi Kumar");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), awaitStarted(15000).getComponent().getClassName());

        UserSession.getInstance().setNewUserSavePost(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = awaitStarted(15000);
        assertEquals(SubmitPostTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("owner", next.getBundleExtra("bundle").getString("userRole"));
        assertTrue(next.getBundleExtra("bundle").getBoolean("is_app_reopen"));
    }

    @Test
    public void maintenanceFlagOpensTheMaintenancePage() {
        // The flag is set before the splash is built so the settings call it makes already sees
        // maintenance.
        server.setMaintenance(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = awaitStarted(15000);
        assertEquals(MaintainanceActivity.class.getName(), next.getComponent().getClassName());
        // open starts the routed intent so the page text can be checked.
        Activity page = open(next);
        assertTrue(texts(page.getWindow().getDecorView()).contains("upgrading our servers"));
    }
}
