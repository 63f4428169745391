/*
 * Describes one property room with every field kept as a string that defaults to empty.
 */
package com.obnozo.ui.pojo

import java.io.Serializable

/**
 * Implementing Serializable lets a whole room be written out as one object stream.
 */
data class PropertyRoom(
    var id: String = "",
    var property_id: String = "",
    var vacancy_type: String = "",
    var room_security: String = "",
    var sharing: String = "",
    var room_size: String = "",
    var rent: String = "",
    var photos: String = "",
    var amenities: String = "",
    var status: String = ""
) : Serializable
