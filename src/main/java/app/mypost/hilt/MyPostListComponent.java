/*
 * Declares the injector that fills a MyPostListActivity's dependencies from its component.
 */
package app.mypost.hilt;

import com.obnozo.ui.activity.my_post_listing.MyPostListActivity;

public interface MyPostListComponent {
    void inject(MyPostListActivity activity);
}
