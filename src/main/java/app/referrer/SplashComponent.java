/*
 * Contract whose inject method fills SplashActivity's dependencies; SplashInjector casts the
 * generated component to it.
 */
package app.referrer;

import com.obnozo.ui.activity.splash.SplashActivity;

public interface SplashComponent {
    void inject(SplashActivity activity);
}
