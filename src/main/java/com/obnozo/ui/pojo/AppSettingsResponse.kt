/*
 * Wraps the settings response with a message, a numeric code and nullable settings data.
 */
package com.obnozo.ui.pojo

data class AppSettingsResponse(var message: String, var code: Int, var data: AppSettings? = null)
