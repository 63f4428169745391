package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * The root itself is the text view at slot 0. There is one slot and no id map, so no other view is
 * looked up.
 */
public class TextViewItemBinding extends TextViewBinding {
    public long dirtyFlags = -1;
    public TextViewItemBinding(e.l.d_2 bindingComponent, View root) {
        super(bindingComponent, root, 0
        , (AppCompatTextView) ViewDataBinding.k(bindingComponent, root, 1, null, null)[0]
        );
        this.textView.setTag(null);

        root.setTag(e.l.g.a.dataBinding, this);
        h();
    }
    @Override
    public void c() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean g() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void h() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        m();
    }
    @Override
    public boolean o(int id, Object variable) {
        // No variables exist here. Every id is reported as handled, and nothing is stored.
        return true;
    }
}
