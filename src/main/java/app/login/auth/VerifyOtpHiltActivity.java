/*
 * Base for the OTP verification activity that builds its dependency component lazily and injects
 * itself a single time. The constructor registers a VerifyOtpInjectListener, which uses the
 * injected flag and generatedComponent once the context is available.
 */
package app.login.auth;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.base.BaseActivity;

public abstract class VerifyOtpHiltActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public VerifyOtpHiltActivity() {
        addOnContextAvailableListener(new VerifyOtpInjectListener(this));
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is wrapped so injected view models resolve through the component,
        // and others fall back to the base factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
