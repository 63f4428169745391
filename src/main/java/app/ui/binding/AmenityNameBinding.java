/*
 * Binds a single text view to an amenity's name. setVariable with id 1 stores the item in the
 * inherited mAmenity, marks bit 0x1 and asks for a rebind. executeBindings then reads the name and
 * sets the text.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.pojo.AmenitiesItem;

public class AmenityNameBinding extends AmenityNameBaseBinding {

    /**
     * Bits: 0x1 amenity changed, 0x2 full invalidate.
     */
    public long dirtyFlags = -1;

    public final AppCompatTextView nameText;

    public AmenityNameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // No id map is passed, so the one-slot array holds only slot 0, the root view, which is
        // the text itself.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        this.nameText = (AppCompatTextView) bindings[0];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.mAmenity = (AmenitiesItem) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        else {
            // Any id other than 1 returns false, telling the caller this layout does not use it.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock, so a concurrent setVariable is
        // kept for the following pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AmenitiesItem amenity = mAmenity;
        java.lang.String amenityName = null;

        // 0x3 covers both bits, so a new amenity or a full invalidate rewrites the text; with a
        // null amenity the text is set from null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (amenity != null) {
                    // read amenity.name
                    amenityName = amenity.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, amenityName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
