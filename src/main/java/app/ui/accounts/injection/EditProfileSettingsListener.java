/*
 * Dialog callback for the edit profile screen. Confirming opens the app's system detail settings,
 * and cancelling does nothing.
 */
package app.ui.accounts.injection;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.obnozo.ui.activity.accounts.EditProfileActivity;

import app.search.filter.AlertMessageDialog;

public final class EditProfileSettingsListener implements AlertMessageDialog.AlertCallback {
    public final EditProfileActivity activity;

    public EditProfileSettingsListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    // Opens the system settings page of this app
    @Override
    public void onSuccessClick() {
        Context context = activity;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's package name makes the settings intent target this app
        // rather than the general application list.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Cancelling leaves the user on the edit profile screen with no further action.
     */
    @Override
    public void onCancelClick() {

    }
}
