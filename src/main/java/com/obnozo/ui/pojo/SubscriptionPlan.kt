/*
 * Holds one plan's values, mostly as strings, and maps them to display choices: code 1 or 2 for
 * the purchase button's text and fill, and a post-count label.
 */
package com.obnozo.ui.pojo

import java.io.Serializable
import java.util.ArrayList

data class SubscriptionPlan(
    var id: String = "",
    var name: String = "",
    var slug: String = "",
    var plan_amount: String = "",
    var plan_priority: String = "",
    var isSelected: Boolean = false,
    var active_post_count: String = "",
    var plan_days: String = "",
    var chat_count: String = "",
    var call_count: String = "",
    var google_ads: String = "",
    var inapp_ads: String = "",
    var is_current_plan: String = "",
    var user_plan: UserPlanDetails? = null,
    var plan_details: ArrayList<PlanDetails>? = null,
) : Serializable {

    fun setPurchaseButtonText(): Int {
        // An empty is_current_plan or "1" yields 1; any other value yields 2.
        return if (is_current_plan.isNullOrEmpty() || is_current_plan == "1") {
            1
        } else {
            2
        }
    }

    fun setPurchaseButtonBackground(currentPlanPriority: Int): Int {
        var fillColor = 1
        if (!is_current_plan.isNullOrEmpty() && is_current_plan != "1") {
            // Fill becomes 2 when plan_priority is at least the given priority (e.g. 2 versus 3);
            // a non-numeric plan_priority makes toInt throw.
            if (currentPlanPriority <= plan_priority.toInt()) fillColor = 2
        }
        return fillColor
    }

    fun fetchActivePostCount(): String {
        // The value -1 is shown as the label "Unlimited".
        if (this.active_post_count == "-1") {
            return "Unlimited"
        }
        return this.active_post_count
    }
}
