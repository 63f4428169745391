/*
 * Listener that injects the OTP verification activity once its context becomes available.
 */
package app.login.auth;

import android.content.Context;

import com.obnozo.ui.activity.login_signup.VerifyOtpActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class VerifyOtpInjectListener implements OnContextAvailableListener {
    public final VerifyOtpHiltActivity activity;

    public VerifyOtpInjectListener(VerifyOtpHiltActivity activity) {
        this.activity = activity;

    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Marking the activity as injected before the call makes a second callback a no-op,
            // even if the injection throws.
            activity.injected = true;
            ((VerifyOtpComponent) activity.generatedComponent()).inject((VerifyOtpActivity) activity);
        }
    }
}
