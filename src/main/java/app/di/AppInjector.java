/*
 * Application-level injection contract, implemented by AppComponent through
 * SingletonComponentBase.
 */
package app.di;

import com.obnozo.ui.App;

public interface AppInjector {
    void inject(App appObj);
}
