/*
 * Shows an amenity's name in one text view. setVariable stores the item and sets bit 1,
 * invalidateAll sets bit 2, and both request a rebind. executeBindings later takes and clears the
 * flags under the lock and, when either bit is set, writes the item's name to tvName. Because the
 * pass reads the field at run time, several setVariable calls made before it leave only the latest
 * item to be shown.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.pojo.AmenitiesItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class AmenityItemBindingImpl extends AmenityItemBinding {

    /**
     * Pending-change bits: 1 means amenitiesItem changed and 2 means a full refresh. The
     * constructor's invalidateAll replaces the starting -1 with 2.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final AppCompatTextView tvName;

    public AmenityItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects one slot, the root text view, with no includes and no id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private AmenityItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        tvName = (AppCompatTextView) bindings[0];
        tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 1 leaves state untouched and returns false, which tells the caller the
        // variable does not belong to this layout.
        if (1 == variableId) {
            this.amenitiesItem = (AmenitiesItem) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields are bound here
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AmenitiesItem amenitiesItem = this.amenitiesItem;

        String amenitiesItemName = null;
        // Mask 3 covers both bits. A null item leaves the name null, and that null is what reaches
        // the view.
        if ((dirtyFlags & 3L) != 0) {
            if (amenitiesItem != null) {

                amenitiesItemName = amenitiesItem.getName();
            }
        }

        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, amenitiesItemName);
        }
    }
}
