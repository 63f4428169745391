/*
 * Alert-dialog callback for the notification list. Confirming asks the activity's view model to
 * delete "all" when the network is reachable, and otherwise shows a network-error snackbar.
 * Cancelling does nothing.
 */
package app.notification.di;

import android.widget.LinearLayout;

import com.obnozo.ui.activity.notification.NotificationListActivity;
import com.flatmate.R;

import app.databinding.ViewIds;
import app.search.filter.AlertMessageDialog;
import app.common.DynamicLinkHelper;
import app.util.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationListRetryListener implements AlertMessageDialog.AlertCallback {
    public final NotificationListActivity activity;


    public NotificationListRetryListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessClick() {
        // Both the activity and its getMActivity() context must report a network; if either check
        // fails, the snackbar path runs.
        if (NetworkUtils.isNetworkAvailable(activity) && NetworkUtils.isNetworkAvailable(activity.getMActivity())) {
            // The selected id is set to "all" before the delete request, which passes the same
            // value.
            activity.setSelectedId("all");
            activity.getViewModel().deleteNotification("all");
        } else {
            DynamicLinkHelper dynamicLinkHelper = DynamicLinkHelper.INSTANCE;
            LinearLayout rootView = (LinearLayout) activity.findViewById(ViewIds.rootView);
            // Throws if the layout has no rootView, before any snackbar is shown.
            Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
            String string = activity.getString(R.string.error_network_connection);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_network_connection)");
            String string2 = activity.getString(R.string.okay);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.okay)");
            dynamicLinkHelper.showSnackbar(rootView, string, string2);
        }
    }

    /**
     * Cancelling leaves the selection and the list unchanged.
     */
    @Override
    public void onCancelClick() {
    }
}
