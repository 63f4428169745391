package com.flatmate.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.flatmate.app.AppTestBase;
import com.obnozo.ui.activity.login_signup.LoginActivity;
import com.obnozo.ui.activity.splash.MaintainanceActivity;
import com.obnozo.ui.activity.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.common.UserSession;

/** S1, S2: the start fetches and stores the settings, then routes. */
public class StartTest extends AppTestBase {

    @Test
    public void signedOutStartStoresSettingsAndOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = awaitStarted(15000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserSession.preferences.getString("city_data", "").contains("Bangalore"));
        assertEquals("support@flatmate.example", UserSession.preferences.getString("support_email", ""));
    }

    @Test
    public void maintenanceFlagOpensTheMaintenancePage() {
        server.setMaintenance(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = awaitStarted(15000);
        assertEquals(MaintainanceActivity.class.getName(), next.getComponent().getClassName());
        Activity page = open(next);
        assertTrue(texts(page.getWindow().getDecorView()).contains("upgrading our servers"));
    }
}
