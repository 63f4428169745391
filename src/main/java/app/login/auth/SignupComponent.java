/*
 * Declares the injector that fills a SignupActivity's dependencies from its component.
 */
package app.login.auth;

import com.obnozo.ui.activity.login_signup.SignupActivity;

public interface SignupComponent {
    void inject(SignupActivity activity);
}
