/*
 * Shared, stateless dismiss listener that clears SortDialog.dialog whenever the dialog it is
 * attached to closes.
 */
package app.search.filter;

import android.content.DialogInterface;

public final class SortDismissListener implements DialogInterface.OnDismissListener {
    public static final SortDismissListener instance = new SortDismissListener();

    private SortDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        SortDialog.dialog = null;
    }
}
