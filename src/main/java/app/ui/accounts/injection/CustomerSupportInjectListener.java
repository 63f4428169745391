/*
 * Injects the customer support activity the first time its context becomes available; the injected
 * flag stops repeat injection if the callback fires again.
 */
package app.ui.accounts.injection;

import android.content.Context;

import com.obnozo.ui.activity.accounts.CustomerSupportActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class CustomerSupportInjectListener implements OnContextAvailableListener {
    public final CustomerSupportBaseActivity activity;

    public CustomerSupportInjectListener(CustomerSupportBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The cast to CustomerSupportActivity requires the concrete activity to be that class.
        if (!activity.injected) {
            activity.injected = true;
            ((CustomerSupportInjector) activity.generatedComponent())
                    .injectCustomerSupport((CustomerSupportActivity) activity);
        }
    }
}
