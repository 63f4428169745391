/*
 * Declares the injector that fills a HomeActivity's dependencies from its component.
 */
package app.home.hilt;

import com.obnozo.ui.activity.home.HomeActivity;

public interface HomeComponent {
    void inject(HomeActivity activity);
}
