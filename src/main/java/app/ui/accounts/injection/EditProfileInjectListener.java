/*
 * Injects the edit profile activity the first time its context becomes available; the injected
 * flag stops repeat injection on later callbacks.
 */
package app.ui.accounts.injection;

import android.content.Context;

import com.obnozo.ui.activity.accounts.EditProfileActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class EditProfileInjectListener implements OnContextAvailableListener {
    public final EditProfileBaseActivity activity;

    public EditProfileInjectListener(EditProfileBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The cast to EditProfileActivity requires the concrete activity to be that class.
        if (!activity.injected) {
            activity.injected = true;
            ((EditProfileInjector) activity.generatedComponent())
                    .injectEditProfile((EditProfileActivity) activity);
        }
    }
}
