/*
 * Listener that injects the block-list activity one time, using the injected flag and the
 * component held by the activity it wraps.
 */
package app.blocklist.hilt;

import android.content.Context;

import com.obnozo.ui.activity.blocked_list.BlockUserListActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class BlockUserListInjectListener implements OnContextAvailableListener {
    public final BlockUserListHiltActivity activity;

    public BlockUserListInjectListener(BlockUserListHiltActivity activity) {
        this.activity = activity;

    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set before injecting, so a repeat callback skips injection even if this
            // call throws.
            activity.injected = true;
            ((BlockUserListComponent) activity.generatedComponent()).inject((BlockUserListActivity) activity);
        }
    }
}
