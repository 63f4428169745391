package app.di;

import android.app.Application;

import com.obnozo.ui.App;

/**
 * Base application class: builds the application component on first use and injects {@link App}
 * when the application starts.
 */
public abstract class HiltApplication extends Application implements g.a.b.b {
  public final g.a.a.c.c.d_2 componentManager =
      new g.a.a.c.c.d_2(new g.a.a.c.c.e_2() {
        @Override
        public Object a() {
          AppComponent.Builder builder = AppComponent.builder();
         // The component is built with the Application itself as its context module, so the API
         // services never hold an activity.
         builder.applicationContextModule(new g.a.a.c.d.a(HiltApplication.this));
          return builder.build();
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  /**
   * Injection runs before super.onCreate(). The cast to App fails with ClassCastException if any
   * other subclass is the running application.
   */
  @Override
  public void onCreate() {
    ((AppInjector) componentManager.generatedComponent()).inject((App) this);
    super.onCreate();
  }
}
