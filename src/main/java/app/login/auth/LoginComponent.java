/*
 * Declares the injector that fills a LoginActivity's dependencies from its component.
 */
package app.login.auth;

import com.obnozo.ui.activity.login_signup.LoginActivity;

public interface LoginComponent {
    void inject(LoginActivity activity);
}
