package app.ui.submitpost.inject;

import e.q.e0;

import app.base.BaseActivity2;
import f.f.b.d.j.k.z0;
import g.a.b.b;

public abstract class SubmitPostTypeActivityBase extends BaseActivity2 implements
        b {

    public final Object componentLock = new Object();

    public volatile g.a.a.c.c.a componentManager;

    public SubmitPostTypeActivityBase() {
        super();

        // This is registered in the constructor so injection is wired up before any
        // context-available callback can fire.
        addOnContextAvailableListener(new SubmitPostTypeInjector((SubmitPostTypeActivityBase) this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation: the volatile field lets the unlocked read see a fully
        // built manager, and the lock keeps a second one from being created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new g.a.a.c.c.a(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * SubmitPostTypeInjector sets this so injection never runs twice.
     */
    public boolean injected = false;

    @Override
    public e0.b getDefaultViewModelProviderFactory() {
        return z0.L0(
                this, super.getDefaultViewModelProviderFactory());
    }
}
