/*
 * Binds an ad layout made of a CardView root and one ImageView that is found by its id. No
 * variable is stored, so a binding pass only clears the dirty state. The dirty state is set by
 * invalidateAll, which the constructor calls last.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.flatmate.R;

public class AdImageBinding extends ImageBaseBinding {

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x1, the only bit this
     * class sets.
     */
    public long dirtyFlags = -1;

    public final CardView cardView;

    public static final SparseIntArray SPARSE_INT_ARRAY_VIEWS;
    static {
        SPARSE_INT_ARRAY_VIEWS = new SparseIntArray();
        // Tells mapBindings to put the view with id iv_custom_ads into slot 1 of its two-slot
        // array; slot 0 holds the tagged root card.
        SPARSE_INT_ARRAY_VIEWS.put(R.id.iv_custom_ads, 1);
    }

    public AdImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, SPARSE_INT_ARRAY_VIEWS));
    }

    // the views are mapped once and handed over here
    private AdImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the inherited imageView; a local field count of 0 means no observable
        // fields are watched, so onFieldChange has nothing to report.
        super(bindingComponent, root, 0, (ImageView) bindings[1]
                );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nonzero means a rebind was requested and executeBindings has not yet taken the bits.
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every id as set although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
