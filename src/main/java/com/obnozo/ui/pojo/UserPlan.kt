/*
 * Pairs the active plan id, an optional upgrade-popup flag and plan details.
 */
package com.obnozo.ui.pojo

data class UserPlan (
    var active_plan_id: String = "",
    var isshow_upgradeplan_popup: Boolean? = false,
    var plan_details: SubscriptionPlan? =null
)
