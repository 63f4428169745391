/*
 * Declares the member-injection method that fills a PeopleDetailsActivity's dependencies.
 */
package app.postdetail.tasks;

import com.obnozo.ui.activity.post_details.PeopleDetailsActivity;

public interface PeopleDetailsComponent {

    void inject(PeopleDetailsActivity activity);

}
