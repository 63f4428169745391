package app.ui.submit.sharingflat;

import e.q.ViewModelProvider;

import app.base.BaseActivity2;
import f.f.b.d.j.k.z0;

import g.a.a.c.c.ActivityComponentManager;
import g.a.b.GeneratedComponentManager;

public abstract class SharingFlatBaseActivity extends BaseActivity2 implements GeneratedComponentManager {
    public SharingFlatBaseActivity() {
        this.injected = false;
        // Registered in the constructor so the listener is in place before the context becomes
        // available; registering later could miss the first callback.
        this.addOnContextAvailableListener(new SharingFlatInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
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
        return z0.L0(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Volatile for the unlocked check in generatedComponent(); the lock ensures one manager per
     * activity.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected;

}
