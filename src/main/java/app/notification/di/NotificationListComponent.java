/*
 * Declares the member-injection method that fills a NotificationListActivity's dependencies.
 */
package app.notification.di;

import com.obnozo.ui.activity.notification.NotificationListActivity;

public interface NotificationListComponent {

    void inject(NotificationListActivity activity);

}
