/*
 * Hands Hilt the application component: the supplier builds an AppComponent around a module
 * wrapping this application, and the manager returns it for generatedComponent() and onCreate().
 * onCreate() casts this to App, so any subclass other than App throws ClassCastException.
 */
package app.di;

import android.app.Application;

import com.obnozo.ui.App;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Base application class: builds the application component on first use and injects {@link App}
 * when the application starts.
 */
public abstract class HiltApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager {
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          AppComponent.Builder builder = AppComponent.builder();
         builder.applicationContextModule(new ApplicationContextModule(HiltApplication.this));
          return builder.build();
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    ((AppInjector) componentManager.generatedComponent()).inject((App) this);
    // Injection comes before super.onCreate(), so the component already exists for any startup
    // code that follows.
    super.onCreate();
  }
}
