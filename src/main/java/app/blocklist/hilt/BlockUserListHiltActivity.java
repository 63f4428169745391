/*
 * Base activity for the blocked-user list that builds its dependency component on demand and
 * injects itself when its context becomes available. The constructor registers a
 * BlockUserListInjectListener, which calls generatedComponent and sets the shared injected flag,
 * so injection happens at most once per instance.
 */
package app.blocklist.hilt;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity2;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BlockUserListHiltActivity extends BaseActivity2 implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Volatile so that a manager published inside the lock is seen fully built by threads that
     * read it without taking the lock.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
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
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
