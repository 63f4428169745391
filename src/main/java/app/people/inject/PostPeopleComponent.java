/*
 * Contract whose inject method fills PostPeopleActivity's dependencies; PostPeopleInjector casts
 * the generated component to it.
 */
package app.people.inject;

import com.obnozo.ui.activity.submit_post.people.PostPeopleActivity;

public interface PostPeopleComponent {
    void inject(PostPeopleActivity activity);
}
