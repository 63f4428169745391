/*
 * Shared, stateless dismiss listener that clears PropertyFilterDialog.dialog whenever the dialog
 * it is attached to closes.
 */
package app.search.filter;

import android.content.DialogInterface;

public final class DateDismissListener implements DialogInterface.OnDismissListener {
    public static final DateDismissListener instance = new DateDismissListener();

    private DateDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        PropertyFilterDialog.dialog = null;
    }
}
