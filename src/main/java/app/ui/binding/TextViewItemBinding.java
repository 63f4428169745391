/*
 * Binds a layout whose root is itself the text view and which declares no variables, so it only
 * tracks one pending flag that executeBindings() clears.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public class TextViewItemBinding extends TextViewBinding {
    public long dirtyFlags = -1;
    public TextViewItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot and no id map: mapBindings returns just the root, cast here to the text view.
        super(bindingComponent, root, 0
        , (AppCompatTextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
        );
        // Clears the root's binding tag before setRootTag() stores this binding on it.
        this.textView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int id, Object variable) {
        // Accepts any id without storing the value, since nothing is bound.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
