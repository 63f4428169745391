/*
 * Holds id, title, image, description and ad_type as strings, each defaulting to empty, so it can
 * be built with no arguments.
 */
package com.obnozo.ui.pojo

data class CustomAds(
    var id:String="",
    var title:String="",
    var image:String="",
    var description:String="",
    var ad_type:String=""
)
