package com.flatmate.tools;

import android.app.Activity;
import android.content.Intent;

import com.flatmate.app.AppTestBase;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.robolectric.Robolectric;

/**
 * The start: Robolectric, this app's host here, boots only inside JUnit, so main() runs JUnit as a library.
 * It starts the app's own Application and its launcher activity against the stand-in server, follows the
 * activities the app opens (-Dlaunch.steps, default 3) and prints what each screen shows.
 */
public class ActivityLauncher extends AppTestBase {

    public static void main(String[] args) {
        Result r = new JUnitCore().run(Request.method(ActivityLauncher.class, "launch"));
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        if (Boolean.getBoolean("launch.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity a = Robolectric.buildActivity(com.obnozo.ui.activity.splash.SplashActivity.class).setup().get();
        settle(1500);
        show(a);
        int steps = Integer.getInteger("launch.steps", 3);
        for (int i = 0; i < steps; i++) {
            Intent next;
            try { next = awaitStarted(15000); } catch (AssertionError none) { break; }
            a = open(next);
            settle(1500);
            show(a);
        }
    }

    private static void show(Activity a) {
        System.out.println("=== " + a.getClass().getName() + " ===");
        System.out.println(texts(a.getWindow().getDecorView()));
    }
}
