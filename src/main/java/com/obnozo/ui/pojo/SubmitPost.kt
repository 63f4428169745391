/*
 * Carries the fields of a post to submit, each defaulting to empty.
 */
package com.obnozo.ui.pojo

data class SubmitPost(
    var user_city: String = "",
    var title: String = "",
    var body: String = "",
    var description: String = "",
    var action : String = "",
    var post_id : String = ""
)
