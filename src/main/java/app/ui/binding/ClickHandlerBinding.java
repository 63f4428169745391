/*
 * Base for a binding whose only bindable value is a PropertyImageListener presenter;
 * FullscreenBindingImpl uses it to react to taps on its root.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.subscription.PropertyImageAdapter.PropertyImageListener;

public abstract class ClickHandlerBinding extends ViewDataBinding {

    @Bindable
    public PropertyImageListener presenter;

    public ClickHandlerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
