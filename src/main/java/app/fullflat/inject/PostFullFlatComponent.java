/*
 * Declares the call that injects dependencies into a PostFullFlatActivity.
 */
package app.fullflat.inject;

import com.obnozo.ui.activity.submit_post.full_flat.PostFullFlatActivity;

public interface PostFullFlatComponent {
    void inject(PostFullFlatActivity activity);
}
