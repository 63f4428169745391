/*
 * Hands the activity's `ViewModelStore` to `ViewModelLazy` as a no-argument Kotlin function.
 * Paired with `DefaultFactoryProvider`, it lets `SplashActivity` build its view model lazily,
 * scoped to the activity's own store.
 */
package com.obnozo.ui.activity.splash;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        // Fails with a named null-value error rather than passing a null store on to
        // `ViewModelLazy`.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
