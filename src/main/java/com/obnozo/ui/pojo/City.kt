/*
 * Holds a name, an area and a latitude and longitude kept as strings rather than numbers, each
 * defaulting to an empty string.
 */
package com.obnozo.ui.pojo

data class City(
    var name:String="",
    var area:String="",
    var latitude:String="",
    var longitude:String=""
)
