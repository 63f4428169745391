/*
 * Describes an image by its path, with an optional local file, Uri and server-save state.
 */
package com.obnozo.ui.pojo

import android.net.Uri
import java.io.File
import java.io.Serializable

data class PropertyImage(
    var image_path: String = "",

    ) : Serializable {

    /**
     * Properties declared in the body are left out of equals, hashCode, copy and toString, so
     * those use image_path only.
     */
    var file: File? = null
    var imagePathUri: Uri? = null
    var isSaveOnServer = false
    var nameOnServer = ""
}
