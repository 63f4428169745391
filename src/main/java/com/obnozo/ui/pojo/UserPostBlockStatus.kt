/*
 * Groups user details, block status, requirement and property items in one object.
 */
package com.obnozo.ui.pojo

data class UserPostBlockStatus(
    var user_data:UserDetails,
    var block_status:BlockStatusData,
    var requirment:PeopleItem,
    var property:PropertyItem
)
