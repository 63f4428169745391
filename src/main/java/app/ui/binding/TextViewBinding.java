/*
 * Abstract binding base for a layout holding a single text view, stored after the binding
 * component, root and field count reach ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TextViewBinding extends ViewDataBinding {
    public TextViewBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatTextView textView) {
        super(bindingComponent, root, localFieldCount
            );
        this.textView = textView;
    }
    public final AppCompatTextView textView;
}
