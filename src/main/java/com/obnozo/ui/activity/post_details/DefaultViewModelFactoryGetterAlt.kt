/*
 * Wraps a ComponentActivity as a () -> ViewModelProvider.Factory that returns its
 * defaultViewModelProviderFactory afresh each time it is called.
 */
package com.obnozo.ui.activity.post_details

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetterAlt(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
