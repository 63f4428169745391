/*
 * Declares the call through which SubmitPostTypeInjector injects a SubmitPostTypeActivity.
 */
package app.ui.submitpost.inject;

import com.obnozo.ui.activity.submit_post.submit_post_selection.SubmitPostTypeActivity;

public interface SubmitPostTypeComponent {
    void injectSubmitPostTypeActivity(SubmitPostTypeActivity baseActivity);
}
