/*
 * Injects a PostFullFlatActivity's dependencies when its context becomes available, through the
 * component its base activity generates.
 */
package app.fullflat.inject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obnozo.ui.activity.submit_post.full_flat.PostFullFlatActivity;

public class PostFullFlatInjector implements OnContextAvailableListener {
    public final PostFullFlatBaseActivity base;

    public PostFullFlatInjector(PostFullFlatBaseActivity base) {
        this.base = base;
    }

    /**
     * Injects the activity once, when its context becomes available.
     *
     * @param ct The available context.
     */
    public void onContextAvailable(Context ct) {
        PostFullFlatBaseActivity injectableActivity = base;
        // Setting the flag before injecting makes repeated context callbacks skip injection, so it
        // runs once per activity.
        if (!injectableActivity.injected) {
            injectableActivity.injected = true;
            PostFullFlatComponent parent =
                    ((PostFullFlatComponent) base.generatedComponent());
            // The cast throws ClassCastException if base is not a PostFullFlatActivity.
            parent.inject((PostFullFlatActivity) base);
        }
    }
}
