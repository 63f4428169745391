/*
 * Groups four required, read-only strings, so plan_amount is carried as text and any numeric use
 * must parse it.
 */
package com.obnozo.ui.pojo

data class CreateOrderData(
    val rp_key_id: String,
    val rp_key_secret: String,
    val plan_amount: String,
    val rp_order_id:String
)
