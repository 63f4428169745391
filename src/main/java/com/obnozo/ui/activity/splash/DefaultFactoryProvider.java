/*
 * Supplies the activity's default ViewModel factory as a no-argument Kotlin function, so that
 * `ViewModelLazy` in `SplashActivity` fetches the factory only when the view model is first
 * requested.
 */
package com.obnozo.ui.activity.splash;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity activity;

    public DefaultFactoryProvider(ComponentActivity activity) {
        // Arity 0 tells the Kotlin runtime that `invoke` takes no arguments.
        super(0);
        this.activity = activity;
    }

    public final ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
