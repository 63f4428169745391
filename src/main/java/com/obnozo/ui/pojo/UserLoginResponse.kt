/*
 * Wraps a login reply: message, numeric code and the user's details.
 */
package com.obnozo.ui.pojo

data class UserLoginResponse(
    var message: String,
    var code: Int,
    val data: UserDetails
)
