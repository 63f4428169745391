/*
 * Shared, stateless dismiss listener that clears FilterDialogKt.dialog whenever the dialog it is
 * attached to closes.
 */
package app.search.filter;

import android.content.DialogInterface;

public final class PickerDismissListener implements DialogInterface.OnDismissListener {
    public static final PickerDismissListener instance = new PickerDismissListener();

    private PickerDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        FilterDialogKt.dialog = null;
    }
}
