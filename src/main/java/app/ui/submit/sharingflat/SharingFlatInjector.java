/*
 * Declares the injection call that the activity's component is cast to.
 */
package app.ui.submit.sharingflat;

import com.obnozo.ui.activity.submit_post.sharing_flat.PostSharingFlatActivity;

public interface SharingFlatInjector {
    void injectActivity(PostSharingFlatActivity activity);
}
