/*
 * Gives a fragment lazy, thread-safe access to its Hilt fragment component and injects it once it
 * is attached. generatedComponent creates the FragmentComponentManager on first use under
 * componentLock. Both onAttach overloads build the wrapped context and then call injectIfNeeded,
 * which casts this to PostTypeLandingFragment and passes it to injectAmenitiesFragment. getContext
 * and onGetLayoutInflater hand out the wrapped context, so inflated views and lookups see the
 * component, and the default ViewModel factory is routed through Hilt's fragment factory.
 */
package app.submitpost.type;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;


import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class AmenitiesFragmentBase extends BaseFragment implements GeneratedComponentManager {
    /**
     * Built once from the host context on the first attach or getContext call and reused
     * afterwards; onAttach(Activity) checks it against any later activity.
     */
    public ContextWrapper contextWrapper;
    public final Object componentLock = new Object();

    /**
     * volatile so the unlocked null check in generatedComponent sees a manager that another thread
     * has fully published.
     */
    public volatile FragmentComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from each creating a manager.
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
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }
    @Override
    public Context getContext() {
        // Before attach, with no wrapper built yet, this returns null instead of wrapping a null
        // base context.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    /**
     * Set before the inject call, so when both onAttach overloads run for one attach the fragment
     * is injected only once.
     */
    public boolean injected = false;
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Fails if the fragment is attached again to a different activity than the one the
        // existing wrapper was built from, because the wrapper and its component stay tied to the
        // first activity.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((AmenitiesFragmentComponent) generatedComponent()).injectAmenitiesFragment((PostTypeLandingFragment) this);
        }
    }
}
