/*
 * Holds a response's message, numeric code and its PropertyData payload.
 */
package com.obnozo.ui.pojo

data class PropertyListResponse(
    var message: String,
    var code: Int,
    var data: PropertyData
)
