/*
 * Listener that injects the home activity the first time its context becomes available.
 */
package app.home.hilt;

import android.content.Context;

import com.obnozo.ui.activity.home.HomeActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class HomeInjectListener implements OnContextAvailableListener {

    public final HomeHiltActivity activity;

    public HomeInjectListener(HomeHiltActivity activity) {
        this.activity = activity;

    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The cast to HomeActivity below requires the wrapped activity to be that subclass;
            // otherwise it throws ClassCastException.
            activity.injected = true;
            ((HomeComponent) activity.generatedComponent()).inject((HomeActivity) activity);
        }
    }
}
