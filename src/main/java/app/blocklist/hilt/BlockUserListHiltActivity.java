package app.blocklist.hilt;

import e.q.e0;

import app.base.BaseActivity2;
import f.f.b.d.j.k.z0;

/**
 * Base only for BlockUserListActivity: the listener casts to it, so other subclasses fail with
 * ClassCastException.
 */
public abstract class BlockUserListHiltActivity extends BaseActivity2 implements g.a.b.b {
    /**
     * Volatile so the unlocked null check sees a fully constructed manager.
     */
    public volatile g.a.a.c.c.a componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BlockUserListHiltActivity() {
        addOnContextAvailableListener(new BlockUserListInjectListener(this));
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so racing threads build only one manager.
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
