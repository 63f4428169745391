/*
 * Carries a message and code with a CreateOrderData payload that may be null and defaults to null.
 */
package com.obnozo.ui.pojo

data class CreateOrderResponse(
    val message: String,
    val code: Int,
    val data: CreateOrderData? = null
)
