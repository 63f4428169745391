package app.ixberix.inject;

import com.obnozo.ui.activity.submit_post.full_flat.PostIxbeRixActivity;

/**
 * generatedComponent() is cast to this type when PostIxbeRixActivity is injected.
 */
public interface PostIxbeRixComponent {
    void inject(PostIxbeRixActivity activity);
}
