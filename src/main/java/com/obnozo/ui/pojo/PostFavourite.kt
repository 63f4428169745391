/*
 * Records a post's id, type and favourite status, each defaulting to empty.
 */
package com.obnozo.ui.pojo

data class PostFavourite(
    var post_id: String = "",
    var post_type: String = "",
    var fav_status: String = ""
)
