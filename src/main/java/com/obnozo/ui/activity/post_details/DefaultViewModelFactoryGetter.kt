/*
 * Supplies the activity's default ViewModelProvider.Factory as a no-argument function, read from
 * the activity on each invocation rather than stored.
 */
package com.obnozo.ui.activity.post_details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetter(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
