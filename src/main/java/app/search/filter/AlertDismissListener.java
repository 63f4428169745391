/*
 * Shared, stateless dismiss listener that clears AlertMessageDialog.alertDialog whenever its
 * dialog closes, so the next show call builds a new dialog.
 */
package app.search.filter;

import android.content.DialogInterface;

public final class AlertDismissListener implements DialogInterface.OnDismissListener {
    public static final AlertDismissListener instance = new AlertDismissListener();

    private AlertDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        AlertMessageDialog.alertDialog = null;
    }
}
