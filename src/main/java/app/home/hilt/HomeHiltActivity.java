/*
 * Base for the home screen activity that supplies its dependency component and arranges one-time
 * injection. A HomeInjectListener registered in the constructor fires when the context becomes
 * available and injects through generatedComponent, sharing the injected flag with this class.
 */
package app.home.hilt;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity2;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HomeHiltActivity extends BaseActivity2 implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HomeHiltActivity() {
        addOnContextAvailableListener(new HomeInjectListener(this));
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
        // View models that Hilt knows are created through the wrapped factory; all others fall
        // back to the default factory passed in.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
