/*
 * Listener that injects the post list activity the first time its context becomes available.
 */
package app.mypost.hilt;

import android.content.Context;

import com.obnozo.ui.activity.my_post_listing.MyPostListActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class MyPostListInjectListener implements OnContextAvailableListener {
    public final MyPostListHiltActivity activity;

    public MyPostListInjectListener(MyPostListHiltActivity activity) {
        this.activity = activity;

    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set before injecting; the activity must be a MyPostListActivity,
            // otherwise the cast below throws ClassCastException.
            activity.injected = true;
            ((MyPostListComponent) activity.generatedComponent()).inject((MyPostListActivity) activity);
        }
    }
}
