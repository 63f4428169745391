/*
 * Context-available listener that performs the one-time injection of a PostPeopleActivity through
 * its base activity's generated component.
 */
package app.people.inject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obnozo.ui.activity.submit_post.people.PostPeopleActivity;

public class PostPeopleInjector implements OnContextAvailableListener {
    public final PostPeopleBaseActivity base;

    public PostPeopleInjector(PostPeopleBaseActivity base) {
        this.base = base;
    }

    /**
     * Injects the activity once, when its context becomes available.
     *
     * @param ct The available context.
     */
    public void onContextAvailable(Context ct) {
        PostPeopleBaseActivity injectableActivity = base;
        if (!injectableActivity.injected) {
            // The flag is set before injecting, so any later context-available callback skips
            // injection. The flag stays set even if inject throws.
            injectableActivity.injected = true;
            PostPeopleComponent parent =
                    ((PostPeopleComponent) base.generatedComponent());
            // The cast throws ClassCastException unless the base is actually a PostPeopleActivity.
            parent.inject((PostPeopleActivity) base);
        }
    }
}
