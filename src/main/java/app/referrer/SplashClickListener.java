/*
 * Alert dialog callback for the splash screen. Confirm opens this app's store page through the
 * market scheme, falls back to a web store URL, and finishes the activity. Cancel just finishes
 * it.
 */
package app.referrer;

import android.content.Intent;
import android.net.Uri;

import com.obnozo.ui.activity.splash.SplashActivity;

import app.search.filter.AlertMessageDialog;

/**
 * Opens the application's store page, or closes the splash screen on cancel
 */
public final class SplashClickListener implements AlertMessageDialog.AlertCallback {

    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelClick() {
        activity.finish();
    }

    @Override
    public void onSuccessClick() {
        try {
            // finish is called only after startActivity succeeds, so the splash screen stays if
            // the launch throws.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                activity.startActivity(intent);
                activity.finish();
            } catch (Exception ignored) {
            }
        }
    }
}
