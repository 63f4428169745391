/*
 * Holds only a message and an integer code, both required and read-only, with no payload.
 */
package com.obnozo.ui.pojo

data class GenericResponse(
    val message: String,
    val code: Int
)
