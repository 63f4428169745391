/*
 * Listener that injects the signup activity on the first context-available callback.
 */
package app.login.auth;

import android.content.Context;

import com.obnozo.ui.activity.login_signup.SignupActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class SignupInjectListener implements OnContextAvailableListener {
    public final SignupHiltActivity activity;

    public SignupInjectListener(SignupHiltActivity activity) {
        this.activity = activity;

    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            ((SignupComponent) activity.generatedComponent()).inject((SignupActivity) activity);
        }
    }
}
