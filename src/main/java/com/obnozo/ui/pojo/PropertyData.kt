/*
 * Groups a PropertyItem list with total_item, and custom_ads defaults to a new empty list.
 */
package com.obnozo.ui.pojo

import java.util.ArrayList

data class PropertyData(
    var total_item: Int,
    var list_data: ArrayList<PropertyItem>,
    var custom_ads: ArrayList<CustomAds> = arrayListOf()
)
