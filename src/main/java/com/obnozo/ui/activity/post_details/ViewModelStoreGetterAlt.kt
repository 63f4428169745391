/*
 * Wraps a ComponentActivity as a () -> ViewModelStore that returns the activity's current store
 * when invoked.
 */
package com.obnozo.ui.activity.post_details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetterAlt(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
