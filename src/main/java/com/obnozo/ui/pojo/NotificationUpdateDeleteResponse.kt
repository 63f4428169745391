/*
 * Wraps a NotificationUpdateDelete payload with a message and an integer code.
 */
package com.obnozo.ui.pojo

data class NotificationUpdateDeleteResponse(var message: String,
                                            var code: Int,
                                            val data: NotificationUpdateDelete
)
