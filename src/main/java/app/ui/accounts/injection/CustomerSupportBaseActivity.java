/*
 * Base for the customer support screen. It lazily builds one ActivityComponentManager under
 * double-checked locking and routes default view model creation through the injection factory. A
 * listener registered in the constructor performs member injection.
 */
package app.ui.accounts.injection;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity2;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CustomerSupportBaseActivity extends BaseActivity2 implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public CustomerSupportBaseActivity() {
        // Registered in the constructor so that injection runs when the context becomes available
        // at the start of onCreate, before subclass code uses injected members.
        addOnContextAvailableListener(new CustomerSupportInjectListener(this));
    }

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
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
