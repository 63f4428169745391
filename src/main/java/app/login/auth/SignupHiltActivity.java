package app.login.auth;

import e.q.e0;

import f.f.b.d.j.k.z0;

import app.base.BaseActivity;

/**
 * Base only for SignupActivity: the listener casts to it, so other subclasses fail with
 * ClassCastException.
 */
public abstract class SignupHiltActivity extends BaseActivity implements g.a.b.b {
    /**
     * Volatile so the unlocked read never sees a half-built manager.
     */
    public volatile g.a.a.c.c.a componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public SignupHiltActivity() {
        addOnContextAvailableListener(new SignupInjectListener(this));
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second check under the lock keeps one manager per activity.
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
