/*
 * Hilt base for a fragment that wraps its context and layout inflater in Hilt's fragment context
 * wrapper and injects itself on first attach. generatedComponent lazily builds one
 * FragmentComponentManager with double-checked locking. Both onAttach overloads ensure the wrapper
 * exists before calling injectOnce. injectOnce casts the component to FullFlatFragmentComponent
 * and this to SharingFlatStepFourFragment, so any other subclass fails with a ClassCastException.
 */
package app.fullflat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

/**
 * Base of SharingFlatStepFourFragment that injects it once it is attached.
 */
public abstract class FullFlatFragmentBase extends BaseFragment
        implements GeneratedComponentManager {
    public final Object componentLock = new Object();

    public volatile FragmentComponentManager componentManager;

    /**
     * Built once from the host context and then reused; getContext returns this wrapper rather
     * than the raw host context.
     */
    public ContextWrapper contextWrapper;

    /**
     * Guards injectOnce so injection runs at most once, although onAttach may be called again.
     */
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
        // Builds the inflater from the wrapped context so views inflated by this fragment see the
        // Hilt wrapper rather than the plain host context.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Uses super.getContext rather than this.getContext, because the override below calls
            // ensureContextWrapper and would recurse.
            Context context = super.getContext();
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    public Context getContext() {
        // Returns null only when there is no host context and no earlier wrapper. Once a wrapper
        // exists, it is returned even if the host context is gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper lContextWrapper = contextWrapper;
        // On a repeat attach, the cached wrapper must belong to the same activity. A different
        // activity fails the check, because the wrapper would still point at the old one.
        Preconditions.checkState(lContextWrapper == null || FragmentComponentManager.findActivity(lContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    public void injectOnce() {
        // The flag is set before inject runs, so a re-entrant or repeated attach skips injection.
        if (!injected) {
            injected = true;
            ((FullFlatFragmentComponent) generatedComponent())
                    .inject((SharingFlatStepFourFragment) this);
        }
    }
}
