/*
 * Gives AccountFragment component-based injection. It builds a FragmentComponentManager lazily and
 * wraps the fragment's context and layout inflater with it. Default view model creation goes
 * through the injection factory. On attach, it injects the fragment exactly once. The cast in
 * injectFragment means only AccountFragment can extend it.
 */
package app.ui.accounts.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseAccountFragment extends BaseFragment implements GeneratedComponentManager {
    public ContextWrapper contextWrapper;
    /**
     * Volatile together with the lock gives double-checked creation, so concurrent callers share
     * one manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see the wrapped context, not the raw host context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach, when there is neither a host context nor a wrapper
        // yet.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // If a wrapper already exists, it must point to this same activity; attaching to a
        // different activity throws IllegalStateException.
        Preconditions.checkState(
                wrapper == null || (FragmentComponentManager.findActivity(wrapper)
                        == activity),
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        initContextWrapper();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        // The framework's onAttach(Context) calls onAttach(Activity) when there is a host
        // activity, so both overloads run on one attach and the injected flag keeps injection
        // single.
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    // Members are injected only on the first attach
    public void injectFragment() {
        if (!injected) {
            // The flag is set before the call; the cast requires this instance to be an
            // AccountFragment or it throws ClassCastException.
            injected = true;
            ((AccountFragmentInjector) generatedComponent()).injectAccountFragment((AccountFragment) this);
        }
    }
}
