/*
 * Supplies the activity's ViewModelStore on demand for ViewModelLazy, so the view model lives in
 * the store the activity keeps across configuration changes.
 */
package com.obnozo.ui.activity.submit_post.full_flat;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public ViewModelStore invoke() {
        // The store is read when invoke runs, not when the provider is built.
        return activity.getViewModelStore();
    }
}
