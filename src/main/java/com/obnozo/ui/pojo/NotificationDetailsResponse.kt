/*
 * Holds one NotificationItem alongside a message and numeric status code.
 */
package com.obnozo.ui.pojo

data class NotificationDetailsResponse(var message: String,
                                       var code: Int,
                                       val data: NotificationItem
)
