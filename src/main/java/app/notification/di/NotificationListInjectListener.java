/*
 * Listener that injects a NotificationListActivity's fields from its Hilt component the first time
 * the activity's context becomes available.
 */
package app.notification.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obnozo.ui.activity.notification.NotificationListActivity;

public class NotificationListInjectListener implements OnContextAvailableListener {
    public final NotificationListComponentActivity activity;

    public NotificationListInjectListener(NotificationListComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set before injecting, so a later context callback skips injection. The
            // casts require the activity to be a NotificationListActivity.
            activity.injected = true;
            ((NotificationListComponent) activity.generatedComponent()).inject((NotificationListActivity) activity);
        }
    }


}
