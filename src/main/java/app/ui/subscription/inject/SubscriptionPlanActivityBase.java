/*
 * Gives an activity a lazily created Hilt activity component and injects it once a context is
 * available. Its constructor registers a SubscriptionPlanInjector, which uses the injected flag to
 * inject only once. generatedComponent builds the ActivityComponentManager the first time it is
 * called, guarded by componentLock, and ViewModels come from Hilt's activity factory wrapped
 * around the default one.
 */
package app.ui.subscription.inject;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity2;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SubscriptionPlanActivityBase extends BaseActivity2 implements GeneratedComponentManager {

    public final Object componentLock = new Object();

    /**
     * volatile so a thread that skips the lock in generatedComponent still sees a complete
     * manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public SubscriptionPlanActivityBase() {
        super();

        // Adding the listener in the constructor means injection happens as soon as the activity's
        // context is available.
        addOnContextAvailableListener(new SubscriptionPlanInjector((SubscriptionPlanActivityBase) this));
    }

    @Override
    public final Object generatedComponent() {
        // The second check inside the lock stops two threads that both saw null from each creating
        // a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Owned by SubscriptionPlanInjector, which sets it before injecting so that injection runs
     * only once.
     */
    public boolean injected = false;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
