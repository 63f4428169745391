/*
 * Contract whose inject method fills ReportSendActivity's dependencies; ReportSendInjector casts
 * the generated component to it.
 */
package app.report.inject;

import com.obnozo.ui.activity.report.ReportSendActivity;

public interface ReportSendComponent {
    void inject(ReportSendActivity activity);
}
