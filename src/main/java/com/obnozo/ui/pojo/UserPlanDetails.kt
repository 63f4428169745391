/*
 * Stores one plan's details as strings that default to empty.
 */
package com.obnozo.ui.pojo

import java.io.Serializable

/**
 * Numeric-looking fields must be parsed before arithmetic; Serializable permits Java
 * serialization.
 */
data class UserPlanDetails(
    var id : String = "",
    var name : String = "",
    var plan_amount : String = "",
    var plan_priority : String = "",
    var active_post_count : String = "",
    var plan_days : String = "",
    var chat_count :String = "",
    var call_count : String = "",
    var google_ads : String = "",
    var inapp_ads :String ="",
    var activate_date:String = ""
):Serializable
