/*
 * Declares the injector that fills a VerifyOtpActivity's dependencies from its component.
 */
package app.login.auth;

import com.obnozo.ui.activity.login_signup.VerifyOtpActivity;

public interface VerifyOtpComponent {
    void inject(VerifyOtpActivity activity);
}
