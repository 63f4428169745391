/*
 * Holds one key-value settings pair, with both fields defaulting to empty strings.
 */
package com.obnozo.ui.pojo

data class AppSettingsData(
    var key: String = "", var value: String = ""
)
