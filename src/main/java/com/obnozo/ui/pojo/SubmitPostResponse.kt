/*
 * Wraps a submit reply's code and message; data defaults to null.
 */
package com.obnozo.ui.pojo

data class SubmitPostResponse(val code: Int, var message: String = "", var data: SubmitPost? = null)
