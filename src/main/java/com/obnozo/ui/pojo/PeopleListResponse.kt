/*
 * Wraps one PeopleListData payload with a message and numeric code.
 */
package com.obnozo.ui.pojo

data class PeopleListResponse(
    var message: String,
    var code: Int,
    var data: PeopleListData
)
