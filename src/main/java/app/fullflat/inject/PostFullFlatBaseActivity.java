/*
 * Base activity that gives a screen a lazily built Hilt ActivityComponentManager and routes
 * ViewModel creation through Hilt's activity factory. The constructor registers a
 * PostFullFlatInjector as a context-available listener. The public injected flag is left for that
 * listener to read and set.
 */
package app.fullflat.inject;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PostFullFlatBaseActivity extends BaseActivity2
        implements GeneratedComponentManager {
    public final Object componentLock = new Object();

    public volatile ActivityComponentManager componentManager;

    public boolean injected = false;

    public PostFullFlatBaseActivity() {
        super();
        addOnContextAvailableListener(new PostFullFlatInjector(this));
    }

    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and the second null check inside the lock
        // make racing threads share one manager instead of each building their own.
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
        // Wraps the superclass factory so Hilt can supply ViewModels while still falling back to
        // the default factory.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
