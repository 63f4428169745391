/*
 * Holds a response with a mutable message and integer code plus a read-only, non-null
 * BlockStatusData payload.
 */
package com.obnozo.ui.pojo

data class BlockStatusResponse(
    var message: String,
    var code: Int,
    val data: BlockStatusData
)
