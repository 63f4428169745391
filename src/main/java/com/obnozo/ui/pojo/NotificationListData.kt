/*
 * Groups NotificationItems in list_data with total_item and an unread_notification string.
 */
package com.obnozo.ui.pojo

data class NotificationListData(
        var total_item: Int,
        var unread_notification: String = "",
        var list_data: ArrayList<NotificationItem>
)
