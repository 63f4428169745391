/*
 * Carries a read-only code, a message and an optional PostFavourite that defaults to null.
 */
package com.obnozo.ui.pojo

data class PostFavouriteResponse(
    val code: Int,
    var message: String = "",
    var data: PostFavourite? = null
)
