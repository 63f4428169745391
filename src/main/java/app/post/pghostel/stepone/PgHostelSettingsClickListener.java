package app.post.pghostel.stepone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.search.filter.AlertMessageDialog;

import k.p.c.h_2;

/**
 * Callback class for AlertDialog to open the App Settings screen.
 *
 * @property fragment [PgHostelStepOneFragment] caller fragment.
 */
public final class PgHostelSettingsClickListener implements AlertMessageDialog.AlertCallback {
    @Override
    public void onSuccessClick() {
        // This context supplies the package name and starts the settings screen.
        Context context = PgHostelStepOneFragment.getHostActivity(fragment);
        h_2.c(context);
        h_2.e(context, "context");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // ACTION_APPLICATION_DETAILS_SETTINGS takes a package: URI naming the app whose details
        // page opens; here it is this app.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        h_2.d(uri, "fromParts(\"package\", con…t.getPackageName(), null)");
        intent.setData(uri);
        // No FLAG_ACTIVITY_NEW_TASK is set, so this relies on the context being an Activity.
        context.startActivity(intent);
    }

    @Override
    public void onCancelClick() {
    }

    public PgHostelSettingsClickListener(PgHostelStepOneFragment fragment) {
        this.fragment = fragment;
    }

    public final PgHostelStepOneFragment fragment;

}
