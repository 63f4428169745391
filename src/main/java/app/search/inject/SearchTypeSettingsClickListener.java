/*
 * Alert dialog callback for the search-type screen that, on confirm, opens the system app-details
 * settings page for this app; cancel does nothing.
 */
package app.search.inject;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obnozo.ui.activity.search.SearchTypeActivity;

import app.search.filter.AlertMessageDialog;

/**
 * Simply open the application settings screen
 */
public final class SearchTypeSettingsClickListener implements AlertMessageDialog.AlertCallback {

    public final SearchTypeActivity activity;

    public SearchTypeSettingsClickListener(SearchTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelClick() {
        // nothing to handle
    }

    @Override
    public void onSuccessClick() {
        // The activity itself serves as the Context for both the package name and startActivity.
        Context context = activity;
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme plus this app's package name makes the settings screen target this
        // application, giving a URI of the form package:<packageName>.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
