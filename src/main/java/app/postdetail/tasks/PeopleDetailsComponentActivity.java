/*
 * Base activity that creates one Hilt activity component manager on first demand. It injects the
 * subclass through a context-available listener registered in the constructor, and wraps the
 * default ViewModel factory with Hilt's.
 */
package app.postdetail.tasks;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PeopleDetailsComponentActivity extends BaseActivity2 implements GeneratedComponentManager {
    /**
     * Volatile so that the double-checked creation in generatedComponent hands a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by the inject listener before it injects, so injection happens at most once per
     * instance.
     */
    public boolean injected = false;

    /**
     * The listener is registered here so it exists before the context becomes available.
     */
    public PeopleDetailsComponentActivity() {
        super();
        // Register inject listener
        addOnContextAvailableListener(new PeopleDetailsInjectListener(this));
    }


    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock so that two racing callers cannot both create a
                // manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed to DefaultViewModelFactories.getActivityFactory, and its
        // result becomes the default ViewModel factory.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
