/*
 * Acts as a store producer function, returning the held activity's viewModelStore on every invoke.
 */
package com.obnozo.ui.activity.post_details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetterSecond(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
