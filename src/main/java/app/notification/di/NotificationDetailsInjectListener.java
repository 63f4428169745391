/*
 * Listener that injects a NotificationDetailsActivity's fields from its Hilt component the first
 * time the activity's context becomes available.
 */
package app.notification.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obnozo.ui.activity.notification.NotificationDetailsActivity;

public class NotificationDetailsInjectListener implements OnContextAvailableListener {
    public final NotificationDetailsComponentActivity activity;

    public NotificationDetailsInjectListener(NotificationDetailsComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set before injecting, so a repeated context callback does nothing. The
            // casts require the activity to really be a NotificationDetailsActivity.
            activity.injected = true;
            ((NotificationDetailsComponent) activity.generatedComponent()).inject((NotificationDetailsActivity) activity);
        }
    }

}
