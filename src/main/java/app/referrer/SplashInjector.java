package app.referrer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obnozo.ui.activity.splash.SplashActivity;

/**
 * Context-available listener that injects a SplashActivity once, through its base activity's
 * generated component.
 */
public class SplashInjector implements OnContextAvailableListener {
    public final SplashBaseActivity base;

    public SplashInjector(SplashBaseActivity base) {
        this.base = base;
    }

    /**
     * Injects the activity once, when its context becomes available.
     *
     * @param ct The available context.
     */
    public void onContextAvailable(Context ct) {
        SplashBaseActivity injectableActivity = base;
        if (!injectableActivity.injected) {
            // The flag is set before injecting, so a later context-available callback skips
            // injection. The flag stays set even if inject throws.
            injectableActivity.injected = true;
            SplashComponent parent =
                    ((SplashComponent) base.generatedComponent());
            // The cast throws ClassCastException unless the base is a SplashActivity.
            parent.inject((SplashActivity) base);
        }
    }
}
