/*
 * Carries a user's profile as string fields that default to empty, plus an optional
 * SubscriptionPlan, and is Serializable so the whole object can be stored or passed as one value.
 * fetchUserFullName reads full_name and returns a display copy with each word capitalised, leaving
 * the field itself unchanged.
 */
package com.obnozo.ui.pojo

import java.io.Serializable

data class UserDetails(
    var id: String = "",
    var blocked_user_id: String = "",
    var full_name: String = "",
    var mobile: String = "",
    var email_id: String = "",
    var city: String = "",
    var social_profile: String = "",
    var image: String = "",
    var fcm_token: String = "",
    var is_verified: String = "",
    var tokan: String = "",
    var role: String = "",
    var is_login: String = "",
    var gender: String = "",
    var user_need: String = "",
    var is_sent_code: String = "",
    var is_active_post: String = "",
    var unread_notification: String = "",
    var subsc_plan_id: String = "",
    var user_search_city: String = "",
    var user_plan: SubscriptionPlan? = null
): Serializable {
    /**
     * For example "  mARY  ann" becomes "  Mary  Ann": whitespace is kept as it is, and an empty
     * name returns an empty string.
     */
    fun fetchUserFullName(): String {
        val output = StringBuilder(full_name)
        val len = output.length
        if (len > 0) {
            // Starts true so the first non-whitespace character is title-cased even when there are
            // no leading spaces.
            var isPrevWhitespace = true
            var i = 0
            while (i < len) {
                val c = output[i]
                // Any whitespace, including tabs, counts as a word break.
                val isCurWhitespace = c.isWhitespace()
                if (isPrevWhitespace) {
                    // Current char should be title case.
                    if (!isCurWhitespace) {
                        output.setCharAt(i, c.titlecaseChar())
                        // Reset the isPrevWhitespace indicator.
                        isPrevWhitespace = false
                    }
                } else {
                    // Current char should be lower case.
                    if (!isCurWhitespace) {
                        output.setCharAt(i, c.lowercaseChar())
                    } else {
                        // Prepare for the next title case char.
                        isPrevWhitespace = true
                    }
                }
                i++
            }
        }

        return StringBuilder(output).toString()
    }
}
