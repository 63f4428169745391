/*
 * Wraps a UserPostBlockStatus payload with a message and an integer code.
 */
package com.obnozo.ui.pojo

data class UserPostBlockStatusResponse(
    var message:String,
    var code:Int,
    val data: UserPostBlockStatus
)
