package app.home.hilt;

import e.q.e0;

import app.base.BaseActivity2;
import f.f.b.d.j.k.z0;

/**
 * Base only for HomeActivity, because the listener casts the activity to that type.
 */
public abstract class HomeHiltActivity extends BaseActivity2 implements g.a.b.b {
    /**
     * Volatile so the unlocked read never sees a half-built manager.
     */
    public volatile g.a.a.c.c.a componentManager;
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
                // Second check under the lock keeps a single manager per activity.
                if (componentManager == null) {
                    componentManager = new g.a.a.c.c.a(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public e0.b getDefaultViewModelProviderFactory() {
        return z0.L0(this, super.getDefaultViewModelProviderFactory());
    }
}
