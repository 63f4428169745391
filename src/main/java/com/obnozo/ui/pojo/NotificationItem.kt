/*
 * Describes one notification as text fields, each defaulting to an empty string.
 */
package com.obnozo.ui.pojo

import android.text.TextUtils
import app.common.AppConstants

data class NotificationItem(
    var id: String = "",
    var title: String = "",
    var message: String = "",
    var image: String = "",
    var type: String = "",
    var source_id: String = "",
    var send_at: String = "",
    var formated_date: String = "",
    var read_status: String = ""
) {
    /**
     * Returns AppConstants.FLAT_PLACEHOLDER when image is empty; a blank value such as a single
     * space is returned unchanged.
     */
    fun fetchNotificationImage(): String {
        return if (TextUtils.isEmpty(image)) AppConstants.FLAT_PLACEHOLDER else image
    }
}
