/*
 * Wraps one SubscriptionPlanParam payload together with a message and a numeric code.
 */
package com.obnozo.ui.pojo

data class SubscriptionPlanParamValidityResponse(
        var message : String,
        var code : Int,
        var data : SubscriptionPlanParam
)
