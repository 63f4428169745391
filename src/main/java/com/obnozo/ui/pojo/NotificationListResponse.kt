/*
 * Carries a NotificationListData payload together with a message and integer code.
 */
package com.obnozo.ui.pojo

data class NotificationListResponse(var message: String,
                                    var code: Int,
                                    var data: NotificationListData
)
