/*
 * Context-available listener that performs the one-time injection of a ReportSendActivity through
 * its base activity's generated component.
 */
package app.report.inject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obnozo.ui.activity.report.ReportSendActivity;

public class ReportSendInjector implements OnContextAvailableListener {
    public final ReportSendBaseActivity activity;

    public ReportSendInjector(ReportSendBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Injects the activity once, when its context becomes available.
     *
     * @param ct The available context.
     */
    public void onContextAvailable(Context ct) {
        ReportSendBaseActivity injectableActivity = activity;
        if (!injectableActivity.injected) {
            // The flag is set before injecting, so any later context-available callback skips
            // injection. The flag stays set even if inject throws.
            injectableActivity.injected = true;
            ReportSendComponent parent =
                    ((ReportSendComponent) activity.generatedComponent());
            // The cast throws ClassCastException unless the activity is actually a
            // ReportSendActivity.
            parent.inject((ReportSendActivity) activity);
        }
    }
}
