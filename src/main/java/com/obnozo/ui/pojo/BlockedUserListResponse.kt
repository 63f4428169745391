/*
 * Wraps an optional BlockedUserList with a required code; message defaults to empty and data to
 * null when not supplied.
 */
package com.obnozo.ui.pojo

data class BlockedUserListResponse(
    var code: Int,
    var message: String="",
    var data: BlockedUserList?=null
)
