/*
 * Injects the host activity once its context becomes available, guarded by the activity's injected
 * flag.
 */
package app.ui.submit.pghostel;

import android.content.Context;

import com.obnozo.ui.activity.submit_post.pg_hostel.PostPgHostelActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * @property activity [PgHostelBaseActivity] host activity
 */
public class PgHostelInjectionListener implements OnContextAvailableListener {

    public final PgHostelBaseActivity activity;

    /**
     * Initialize the [PgHostelInjectionListener]
     *
     * @param activity [PgHostelBaseActivity] host activity
     */
    public PgHostelInjectionListener(PgHostelBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Set before injecting so a later context-available event does not inject again.
            activity.injected = true;
            PgHostelInjector injector = ((PgHostelInjector) activity.generatedComponent());
            // The host must be a PostPgHostelActivity, or this cast throws ClassCastException.
            injector.injectActivity((PostPgHostelActivity) activity);
        }
    }
}
