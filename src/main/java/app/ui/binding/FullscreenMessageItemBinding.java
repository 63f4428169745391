/*
 * Binds the full-screen message layout, which declares no variables. Its constructor finds the
 * seven views once through mapBindings, hands them to the base class, stores this binding on the
 * root and marks one pending flag. executeBindings() then only clears that flag, and setVariable()
 * and onFieldChange() ignore their input.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.flatmate.R;

public class FullscreenMessageItemBinding extends FullscreenMessageBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Views found by id fill slots 1 to 6; slot 0, the root, is found by its binding tag
        // instead.
        viewIds.put(R.id.iv_list_image, 1);
        viewIds.put(R.id.tv_title_fullscreen, 2);
        viewIds.put(R.id.ll_message_fullscreen, 3);
        viewIds.put(R.id.tvInfoText, 4);
        viewIds.put(R.id.iv_info_icon_fullscreen, 5);
        viewIds.put(R.id.btInfo, 6);
    }
    /**
     * All bits are set until the constructor's invalidateAll() call replaces them with 1.
     */
    public long dirtyFlags = -1;
    public FullscreenMessageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the slot count: the root plus the six ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    // Receives the views found once in the layout, indexed by their binding slot.
    private FullscreenMessageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (AppCompatButton) bindings[6]
        , (ImageView) bindings[5]
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[3]
        , (RelativeLayout) bindings[0]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[2]
        );
        // Clears the tag mapBindings used to find the root, before setRootTag() stores this
        // binding on the root view.
        this.rootLayout.setTag(null);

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
        // There are no variables: invalidateAll() records one pending flag and executeBindings() only clears it.
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int id, Object variable) {
        // Accepts any id and value without storing anything, since no variable exists to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
