/*
 * Pairs a total_item count, defaulting to zero, with a nullable ArrayList of UserDetails
 * defaulting to null; nothing ties the count to the list's size.
 */
package com.obnozo.ui.pojo

import java.util.ArrayList

data class BlockedUserList(
    var total_item:Int=0,
    var list_data: ArrayList<UserDetails>? = null
)
