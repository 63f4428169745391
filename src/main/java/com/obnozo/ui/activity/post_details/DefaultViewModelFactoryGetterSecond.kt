/*
 * Acts as a factory producer function: every invoke asks the held activity for its current default
 * ViewModelProvider.Factory.
 */
package com.obnozo.ui.activity.post_details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetterSecond(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
