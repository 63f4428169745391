/*
 * Binds one amenity row: a name text and an icon inside a clickable LinearLayout. setVariable and
 * the setters put an item, a name and a presenter into inherited fields, mark a dirty bit and ask
 * for a rebind. executeBindings then copies the item's name into the text and, on a full
 * invalidate only, attaches the click listener to the root. A click reads the current item, name
 * and presenter and forwards them to onAmenityClick, so clicks see new values even before the next
 * binding pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.ClickListener;
import app.subscription.SavedAmenitiesAdapter;

import com.obnozo.ui.pojo.AmenitiesItem;
import com.flatmate.R;

public class AmenityIconBinding extends AmenityImageBinding implements ClickListener.ClickCallback {

    /**
     * Bits: 0x1 item, 0x2 name, 0x4 presenter, 0x8 full invalidate.
     */
    public long dirtyFlags = -1;

    public final AppCompatTextView nameText;

    public final LinearLayout rootLayout;
    public final View.OnClickListener clickListener;

    public static final SparseIntArray SPARSE_INT_ARRAY_VIEWS;
    static {
        SPARSE_INT_ARRAY_VIEWS = new SparseIntArray();
        // Puts the icon view ivAmenitieIcon into slot 2 of the three-slot array; slots 0 and 1
        // hold the tagged root and name text.
        SPARSE_INT_ARRAY_VIEWS.put(R.id.ivAmenitieIcon, 2);
    }

    public AmenityIconBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, SPARSE_INT_ARRAY_VIEWS));
    }

    // the views are mapped once and handed over here
    private AmenityIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes the icon view kept by the base class.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (AppCompatTextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        // The wrapper gets this binding as its callback and id 1; it is attached to rootLayout in
        // the first binding pass.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit executeBindings checks before attaching the click listener, so
                // only a full invalidate attaches it again.
                dirtyFlags = 0x8L;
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
        // Ids 1, 14 and 3 carry the item, the name and the presenter; any other id returns false
        // so the caller knows this layout has no such variable.
        if (1 == variableId) {
            this.amenitiesItem = (AmenitiesItem) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        else if (14 == variableId) {
            setAmenityName((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setPresenter((SavedAmenitiesAdapter.AmenityClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(SavedAmenitiesAdapter.AmenityClickListener Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        AmenitiesItem amenitiesItem = this.amenitiesItem;
        java.lang.String amenityIconName = amenityName;
        SavedAmenitiesAdapter.AmenityClickListener presenter = this.presenter;
            boolean presenterJavaLangObjectNull = false;

            presenterJavaLangObjectNull = (presenter) != (null);
            // With no presenter the click is dropped; item and name may still be null and are
            // passed on as they are.
            if (presenterJavaLangObjectNull) {

                presenter.onAmenityClick(amenitiesItem, amenityIconName);
            }

    }

    @Override
    public void setAmenityName(java.lang.String AmenityName) {
        this.amenityName = AmenityName;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter running meanwhile sets fresh
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AmenitiesItem amenitiesItem = this.amenitiesItem;
        java.lang.String propAmenitiesItemName = null;

        // 0x9 means item or full invalidate. For example, after only setVariable(1, item) the
        // flags are 0x1, so the name is read again but the listener is not attached again. Name or
        // presenter changes (0x2, 0x4) touch no view, because the click reads them directly.
        if ((dirtyFlags & 0x9L) != 0) {

                if (amenitiesItem != null) {
                    // read property.amenitiesItem.name
                    propAmenitiesItemName = amenitiesItem.getName();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // With no item the text is set from null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, propAmenitiesItemName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
