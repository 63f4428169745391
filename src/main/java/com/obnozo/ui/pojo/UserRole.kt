/*
 * Pairs a role name with its value, both required strings.
 */
package com.obnozo.ui.pojo

data class UserRole(
   var userRole:String,
   var roleValue :String
)
