/*
 * Wires Hilt injection into a fragment. A FragmentComponentManager is created on first demand, the
 * fragment's context and inflater are wrapped to expose the component, and attaching triggers a
 * one-time injection of the PeopleStepTwoFragment subclass. The wrapper is fixed from the first
 * base context, and reattaching to another activity fails a state check.
 */
package app.flow.action;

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

public abstract class HiltBaseFragment
        extends BaseFragment
        implements GeneratedComponentManager {
    /**
     * Volatile so a manager set under the lock is seen by readers that skip the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    public ContextWrapper componentContext;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking builds one manager even if several threads ask at once, and takes
        // the lock only until that manager exists.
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
        // Make sure that the cloned Layout inflater is set as the component context wrapper.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater see a context wrapped around this fragment.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment must not be attached again to a different activity.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        // Built after the check, so on first attach the wrapper is still null and the check
        // passes; later attaches compare against the stored wrapper's activity.
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    public void inject() {
        if (!injected) {
            // Set first so the other onAttach overload, if it also runs, does not inject again.
            injected = true;
            FragmentInjector injector = ((FragmentInjector) generatedComponent());
            injector.inject((PeopleStepTwoFragment) this);
        }
    }
}
