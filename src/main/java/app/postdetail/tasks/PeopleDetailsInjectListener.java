/*
 * Listener that injects a PeopleDetailsActivity's fields from its Hilt component the first time
 * the activity's context becomes available.
 */
package app.postdetail.tasks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obnozo.ui.activity.post_details.PeopleDetailsActivity;

public class PeopleDetailsInjectListener implements OnContextAvailableListener {
    public final PeopleDetailsComponentActivity activity;

    public PeopleDetailsInjectListener(PeopleDetailsComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set before injecting, so a later context callback skips injection. The
            // casts require the activity to be a PeopleDetailsActivity.
            activity.injected = true;
            ((PeopleDetailsComponent) activity.generatedComponent()).inject((PeopleDetailsActivity) activity);
        }
    }

}
