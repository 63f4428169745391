/*
 * Pairs a message and numeric code with one PeopleItem payload.
 */
package com.obnozo.ui.pojo

data class PeopleDataResponse(
    var message: String,
    var code: Int,
    var data: PeopleItem
)
