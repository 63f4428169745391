/*
 * Holds an id plus type, key and value strings that all default to empty, and is Serializable.
 */
package com.obnozo.ui.pojo

import java.io.Serializable

data class PlanDetails(
    var id: String = "",
    var title_type: String = "",
    var title_key: String = "",
    var title_value: String = "",
) : Serializable
