/*
 * Carries a response's message, numeric code and its list of SubscriptionPlan entries.
 */
package com.obnozo.ui.pojo

import java.util.ArrayList

data class SubscriptionPlanListResponse(
    var message: String,
    var code: Int,
    var data: ArrayList<SubscriptionPlan>
)
