/*
 * Declares the member-injection method that fills a NotificationDetailsActivity's dependencies.
 */
package app.notification.di;

import com.obnozo.ui.activity.notification.NotificationDetailsActivity;

public interface NotificationDetailsComponent {

    void inject(NotificationDetailsActivity activity);

}
