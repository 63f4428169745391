/*
 * Pairs a notification_id with an unread_notification string, both defaulting to empty.
 */
package com.obnozo.ui.pojo

data class NotificationUpdateDelete(var notification_id: String = "",
                                    var unread_notification: String = ""
)
