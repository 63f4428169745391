/*
 * Base activity for the splash screen that lazily builds one Hilt ActivityComponentManager and
 * routes ViewModel creation through Hilt's activity factory. The constructor registers a
 * SplashInjector. When the context becomes available, that injector checks and sets the public
 * injected flag and injects the activity through generatedComponent.
 */
package app.referrer;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SplashBaseActivity extends BaseActivity
        implements GeneratedComponentManager {
    public final Object componentLock = new Object();

    public volatile ActivityComponentManager componentManager;

    public boolean injected = false;

    public SplashBaseActivity() {
        super();
        addOnContextAvailableListener(new SplashInjector(this));
    }

    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and the inner null check ensure racing
        // threads create only one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass default, which stays as the fallback.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
