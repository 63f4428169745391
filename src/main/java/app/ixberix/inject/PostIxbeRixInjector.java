package app.ixberix.inject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obnozo.ui.activity.submit_post.full_flat.PostIxbeRixActivity;

public class PostIxbeRixInjector implements OnContextAvailableListener {
    public final PostIxbeRixBaseActivity base;

    public PostIxbeRixInjector(PostIxbeRixBaseActivity base) {
        this.base = base;
    }

    /**
     * Injects the activity once, when its context becomes available.
     *
     * @param ct The available context.
     */
    public void onContextAvailable(Context ct) {
        PostIxbeRixBaseActivity injectableActivity = base;
        // The flag is set before injecting, so a repeated context-available callback never injects
        // the activity twice.
        if (!injectableActivity.injected) {
            injectableActivity.injected = true;
            PostIxbeRixComponent parent =
                    ((PostIxbeRixComponent) base.generatedComponent());
            // This cast assumes PostIxbeRixActivity is the only subclass; any other subclass
            // fails here with a ClassCastException.
            parent.inject((PostIxbeRixActivity) base);
        }
    }
}
