/*
 * Waits for the activity's context and, on the first callback only, casts the activity to
 * SubscriptionPlanListActivity and injects it through its component.
 */
package app.ui.subscription.inject;

import android.content.Context;

import com.obnozo.ui.activity.subscribe_plan.SubscriptionPlanListActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class SubscriptionPlanInjector implements OnContextAvailableListener {
    public final SubscriptionPlanActivityBase activity;

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before the component call, so any repeat callback leaves the activity
        // alone.
        if (!activity.injected) {
            activity.injected = true;
            ((SubscriptionPlanComponent) activity.generatedComponent())
                    .injectSubscriptionPlanListActivity((SubscriptionPlanListActivity) activity);
        }
    }

    public SubscriptionPlanInjector(SubscriptionPlanActivityBase activity) {
        this.activity = activity;
    }
}
