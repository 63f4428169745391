/*
 * Declares the call through which SubscriptionPlanInjector injects a SubscriptionPlanListActivity.
 */
package app.ui.subscription.inject;

import com.obnozo.ui.activity.subscribe_plan.SubscriptionPlanListActivity;

public interface SubscriptionPlanComponent {
    void injectSubscriptionPlanListActivity(SubscriptionPlanListActivity postTypeSelectionActivity);
}
