/*
 * Groups the settings payload: cities, key-value settings and the user plan, all nullable.
 */
package com.obnozo.ui.pojo

data class AppSettings(
    var city :ArrayList<City>? = null,
    var settings: ArrayList<AppSettingsData>? = null,
    var user_plan: UserPlan? = null)
