/*
 * Carries a mutable message and code plus a read-only, non-null ImageUpload payload that must be
 * given at construction.
 */
package com.obnozo.ui.pojo

data class ImageUploadResponse(
    var message:String,
    var code:Int,
    val data:ImageUpload
)
