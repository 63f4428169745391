/*
 * Pairs a message and numeric code with one PropertyItem payload.
 */
package com.obnozo.ui.pojo

data class PropertyDataResponse(
    var message: String,
    var code: Int,
    var data: PropertyItem
)
