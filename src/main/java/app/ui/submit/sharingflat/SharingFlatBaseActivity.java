/*
 * Adds Hilt injection to an activity. The constructor registers a listener that injects once the
 * context is ready, and generatedComponent supplies it the component by building an
 * ActivityComponentManager on first call.
 */
package app.ui.submit.sharingflat;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity2;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SharingFlatBaseActivity extends BaseActivity2 implements GeneratedComponentManager {
    public SharingFlatBaseActivity() {
        this.injected = false;
        // Added in the constructor so the listener exists before the context becomes available.
        this.addOnContextAvailableListener(new SharingFlatInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Unlocked check for the common path; the locked recheck ensures only one manager is made.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected;

}
