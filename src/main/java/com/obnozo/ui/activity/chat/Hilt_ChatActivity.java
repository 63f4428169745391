/*
 * Base class for ChatActivity that lets Hilt inject it. The constructor registers a listener, so
 * injection runs once, when the activity first gets a context. The component manager is created
 * lazily and shared, and both generatedComponent and inject depend on it.
 * getDefaultViewModelProviderFactory wraps the inherited factory so Hilt-provided view models can
 * be built for this activity.
 */
package com.obnozo.ui.activity.chat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ChatActivity extends BaseActivity2 implements GeneratedComponentManager<Object> {
  // Generated Component
  public volatile ActivityComponentManager componentManager;

  // Used to ensure that only one thread requests a component
  public final Object componentManagerLock = new Object();

  // Used to ensure that injection happens only once.
  public boolean injected = false;

  public Hilt_ChatActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // A context-available listener fires before onCreate finishes, so injected fields are set
    // before subclass code runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * The component manager for this activity, created on first use.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, while the lock
    // ensures only one manager is ever created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this activity.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The inherited factory is passed in as the fallback the Hilt-aware factory is built around.
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated or nested call does nothing.
      injected = true;
      ((ChatActivity_GeneratedInjector) generatedComponent()).injectChatActivity((ChatActivity) this);
    }
  }
}
