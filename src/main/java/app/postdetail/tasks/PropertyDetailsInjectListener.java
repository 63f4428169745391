/*
 * Listener that injects a PropertyDetailsActivity's fields from its Hilt component the first time
 * the activity's context becomes available.
 */
package app.postdetail.tasks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obnozo.ui.activity.post_details.PropertyDetailsActivity;

public class PropertyDetailsInjectListener implements OnContextAvailableListener {
    public final PropertyDetailsComponentActivity activity;

    public PropertyDetailsInjectListener(PropertyDetailsComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set before injecting, so a later context callback skips injection. The
            // casts require the activity to be a PropertyDetailsActivity.
            activity.injected = true;
            ((PropertyDetailsComponent) activity.generatedComponent()).inject((PropertyDetailsActivity) activity);
        }
    }

}
