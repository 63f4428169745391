/*
 * Holds two required block flags, blockedByMe and blockedToMe, as plain booleans.
 */
package com.obnozo.ui.pojo

data class BlockStatusData(
    var blockedByMe: Boolean,
    var blockedToMe: Boolean
)
