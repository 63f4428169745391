/*
 * Zero-argument Kotlin function that returns the given activity's default
 * ViewModelProvider.Factory each time it is invoked. BlockUserListActivity passes it to
 * ViewModelLazy as the factory producer, so the factory is only looked up when the view model is
 * first needed.
 */
package com.obnozo.ui.activity.blocked_list;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity activity) {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
