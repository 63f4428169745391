/*
 * Declares the member-injection method that fills a PropertyDetailsActivity's dependencies.
 */
package app.postdetail.tasks;

import com.obnozo.ui.activity.post_details.PropertyDetailsActivity;

public interface PropertyDetailsComponent {

    void inject(PropertyDetailsActivity activity);

}
