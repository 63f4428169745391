/*
 * Pairs a specification name with its value, both defaulting to empty strings.
 */
package com.obnozo.ui.pojo

data class PropertySpecification(var specif_name: String = "", var specif_value: String = "")
