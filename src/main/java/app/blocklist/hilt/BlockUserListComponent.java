/*
 * Declares the injector that fills a BlockUserListActivity's dependencies from its component.
 */
package app.blocklist.hilt;

import com.obnozo.ui.activity.blocked_list.BlockUserListActivity;

public interface BlockUserListComponent {
    void inject(BlockUserListActivity activity);
}
