/*
 * Waits for the activity's context and, on the first callback only, injects the activity through
 * its component, casting it to SubmitPostTypeActivity.
 */
package app.ui.submitpost.inject;

import android.content.Context;

import com.obnozo.ui.activity.submit_post.submit_post_selection.SubmitPostTypeActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class SubmitPostTypeInjector implements OnContextAvailableListener {
    public final SubmitPostTypeActivityBase activity;

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before injecting, so any later callback does nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((SubmitPostTypeComponent) activity.generatedComponent())
                    .injectSubmitPostTypeActivity((SubmitPostTypeActivity) activity);
        }
    }

    public SubmitPostTypeInjector(SubmitPostTypeActivityBase activity) {
        this.activity = activity;
    }
}
