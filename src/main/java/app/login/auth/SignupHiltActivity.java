/*
 * Base for the signup activity that owns a lazily created dependency component and injects itself
 * once. A SignupInjectListener registered at construction fires when the context becomes available
 * and injects through generatedComponent, guarded by the injected flag.
 */
package app.login.auth;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.base.BaseActivity;

public abstract class SignupHiltActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public SignupHiltActivity() {
        // Registered in the constructor so that injection is done before code that follows
        // super.onCreate in the subclass runs.
        addOnContextAvailableListener(new SignupInjectListener(this));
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
