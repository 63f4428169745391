package app.flow.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.search.filter.AlertMessageDialog;


/**
 * Callback class for AlertDialog to open the Apllication Settings screen.
 *
 * @param fragment [PostPeopleStepOneFragment] caller fragment.
 */
public final class OpenSettingsClickListener implements AlertMessageDialog.AlertCallback {

    public final PostPeopleStepOneFragment fragment;

    @Override
    public void onSuccessClick() {
        // This context supplies the package name and starts the settings screen.
        Context context = fragment.getMActivity();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // ACTION_APPLICATION_DETAILS_SETTINGS takes a package: URI naming the app whose details
        // page opens; here it is this app.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // No FLAG_ACTIVITY_NEW_TASK is set, so this relies on the context being an Activity.
        context.startActivity(intent);
    }

    @Override
    public void onCancelClick() {
    }

    public OpenSettingsClickListener(PostPeopleStepOneFragment fragment) {
        this.fragment = fragment;
    }

}
