package app.ui.accounts.injection;

import e.q.e0;

import app.base.BaseActivity2;
import f.f.b.d.j.k.z0;

/**
 * Base of EditProfileActivity. It builds the component once and injects members when the context
 * first becomes available.
 */
public abstract class EditProfileBaseActivity extends BaseActivity2 implements g.a.b.b {
    public volatile g.a.a.c.c.a componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public EditProfileBaseActivity() {
        // Registering in the constructor puts the listener in place before the context becomes
        // available.
        addOnContextAvailableListener(new EditProfileInjectListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field makes the unlocked read see a fully built
        // manager, and the lock allows only one manager per activity.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new g.a.a.c.c.a(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public e0.b getDefaultViewModelProviderFactory() {
        return z0.L0(this,
                super.getDefaultViewModelProviderFactory());
    }
}
