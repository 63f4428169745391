/*
 * Listener that injects the login activity once, at the moment its context first becomes
 * available.
 */
package app.login.auth;

import android.content.Context;

import com.obnozo.ui.activity.login_signup.LoginActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class LoginInjectListener implements OnContextAvailableListener {
    public final LoginHiltActivity activity;

    public LoginInjectListener(LoginHiltActivity activity) {
        this.activity = activity;

    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set first, so later callbacks do nothing even if the injection below
            // throws.
            activity.injected = true;
            ((LoginComponent) activity.generatedComponent()).inject((LoginActivity) activity);
        }
    }
}
