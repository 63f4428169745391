/*
 * Wraps a report message together with a selection flag.
 */
package com.obnozo.ui.pojo

data class ReportItem(var message:String = ""){
     /**
      * Declared in the body, so equals, hashCode and copy ignore it.
      */
     var itemSelected = false
}
