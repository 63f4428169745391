/*
 * Holds a single mutable name string with no default, so it must always be supplied.
 */
package com.obnozo.ui.pojo

data class ImageUpload(
    var name:String
)
