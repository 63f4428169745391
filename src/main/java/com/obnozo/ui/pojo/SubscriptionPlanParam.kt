/*
 * Carries subscription plan values, all as strings, and is Java-serializable so the whole object
 * can be passed as one value.
 */
package com.obnozo.ui.pojo

import java.io.Serializable

/**
 * Every field defaults to an empty string, which also gives the class a no-argument constructor.
 */
data class SubscriptionPlanParam(
        var plan_days: String = "",
        var total_post: String = "",
        var total_call: String = "",
        var google_ads: String = "",
        var inapp_ads: String = "",
        var total_chat: String = "",
        var active_post: String = "",
        var active_call: String = "",
        var active_chat: String = "",
        var is_chat_tracked: String = "",
        var activate_date: String = ""
            ): Serializable
