/*
 * Alert dialog callback that, on confirm, opens the system app-details settings screen for this
 * app; cancel does nothing.
 */
package app.fullflat.ui;

import android.content.Context;
import android.net.Uri;

import app.search.filter.AlertMessageDialog;

/**
 * Open the application settings screen
 */
public final class AppSettingsClickListener implements AlertMessageDialog.AlertCallback {

    public final FullFlatStepOneFragment fragment;

    public AppSettingsClickListener(FullFlatStepOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelClick() {
        // nothing
    }

    @Override
    public void onSuccessClick() {
        Context context = fragment.getMActivity();
        android.content.Intent intent = new android.content.Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with the app's own package name is what points the settings screen
        // at this application, giving a URI of the form package:<packageName>.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
