/*
 * Injection entry point that the generated component provides for EditProfileActivity.
 */
package app.ui.accounts.injection;

import com.obnozo.ui.activity.accounts.EditProfileActivity;

public interface EditProfileInjector {
    void injectEditProfile(EditProfileActivity editProfileActivity);
}
