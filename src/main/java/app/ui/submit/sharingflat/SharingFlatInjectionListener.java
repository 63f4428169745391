/*
 * On the host activity's context-available event, injects it once through its component, using the
 * activity's injected flag as the guard.
 */
package app.ui.submit.sharingflat;

import android.content.Context;

import com.obnozo.ui.activity.submit_post.sharing_flat.PostSharingFlatActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * @property activity [SharingFlatBaseActivity] host activity
 */
public class SharingFlatInjectionListener implements OnContextAvailableListener {

    public final SharingFlatBaseActivity activity;

    /**
     * Initialize the [SharingFlatInjectionListener]
     *
     * @param activity [SharingFlatBaseActivity] host activity
     */
    public SharingFlatInjectionListener(SharingFlatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {

        if (!this.activity.injected) {
            // The flag is set before the call, so repeated events inject only once.
            this.activity.injected = true;
            SharingFlatInjector injector = ((SharingFlatInjector) activity.generatedComponent());
            // Requires the host to be a PostSharingFlatActivity; otherwise the cast fails.
            injector.injectActivity((PostSharingFlatActivity) activity);
        }
    }

}
