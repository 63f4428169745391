/*
 * Dialog callback for the home activity. Cancel closes the activity, while confirm opens this
 * app's store listing and then closes it.
 */
package app.home.hilt;

import android.content.Intent;
import android.net.Uri;

import com.obnozo.ui.activity.home.HomeActivity;

import app.search.filter.AlertMessageDialog;


public final class PlayStoreRedirectListener implements AlertMessageDialog.AlertCallback {

    public final HomeActivity activity;

    public PlayStoreRedirectListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelClick() {
        activity.finish();
    }

    @Override
    public void onSuccessClick() {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
            activity.finish();
        } catch (final Exception e) {
            // No store app handled the intent; fall back to the web store page.
            try {
                // If the web URL also fails to start, the exception is dropped and the activity
                // stays open.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                activity.finish();
            } catch (final Exception ex) {
            }
        }
    }
}
