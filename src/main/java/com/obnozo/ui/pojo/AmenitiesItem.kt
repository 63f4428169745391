/*
 * Holds an amenity's name, icon resource id and a selection flag kept out of equals.
 */
package com.obnozo.ui.pojo

data class AmenitiesItem(var name: String = "", var iconPath: Int = 0) {
    var itemSelected:Boolean=false
}
