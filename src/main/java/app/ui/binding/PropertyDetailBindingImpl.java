/*
 * Binds a PropertyItem to the detail screen and drives two nested bindings. The constructor maps
 * the inflated tree into 45 slots, passes most of them to the base class, keeps five extra
 * references and registers the two included layouts as children. setProperty and invalidateAll set
 * dirty bits and request a rebind. executeBindings then writes six text views from the item and
 * always runs both children. invalidateAll, hasPendingBindings and setLifecycleOwner are each
 * forwarded to the children as well.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.obnozo.ui.custom.CircleImageView;
import com.obnozo.ui.custom.ReadMoreTextView;
import com.obnozo.ui.pojo.PropertyItem;
import com.flatmate.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.wang.avi.AVLoadingIndicatorView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PropertyDetailBindingImpl extends PropertyDetailBinding {

    /**
     * Sized to the same 45 slots that mapBindings fills below.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(45);

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The layout_fullscreen include lives inside slot 2 (rootLayout), and its binding takes
        // slot 9. Likewise, item_room sits in slot 7 (llContainer) and takes slot 10.
        sIncludes.setIncludes(2, new String[]{"layout_fullscreen"}, new int[]{9}, new int[]{R.layout.layout_fullscreen});
        sIncludes.setIncludes(7, new String[]{"item_room"}, new int[]{10}, new int[]{R.layout.item_room});
        // Views known only by id take slots 11 to 44. Slots 0 to 8 are the views the binding tags
        // itself, and slots 9 and 10 hold the include bindings.
        sViewsWithIds.put(R.id.appBarLayout, 11);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 12);
        sViewsWithIds.put(R.id.imageViewCollapsing, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.ibBack, 15);
        sViewsWithIds.put(R.id.ibMoreOption, 16);
        sViewsWithIds.put(R.id.pb_progress, 17);
        sViewsWithIds.put(R.id.nsvProperty, 18);
        sViewsWithIds.put(R.id.ibFavourite, 19);
        sViewsWithIds.put(R.id.tvImageCount, 20);
        sViewsWithIds.put(R.id.ivLocationFirst, 21);
        sViewsWithIds.put(R.id.tvActiveMessage, 22);
        sViewsWithIds.put(R.id.rlOwnerAction, 23);
        sViewsWithIds.put(R.id.btEdit, 24);
        sViewsWithIds.put(R.id.btDelete, 25);
        sViewsWithIds.put(R.id.btMakeInactive, 26);
        sViewsWithIds.put(R.id.rvSpecifications, 27);
        sViewsWithIds.put(R.id.cvDesAmenitiesPreference, 28);
        sViewsWithIds.put(R.id.tvDescriptionTxt, 29);
        sViewsWithIds.put(R.id.tvTxtAmenities, 30);
        sViewsWithIds.put(R.id.rvAmenities, 31);
        sViewsWithIds.put(R.id.tvTxtPreferences, 32);
        sViewsWithIds.put(R.id.rvPreferences, 33);
        sViewsWithIds.put(R.id.llRoomDetails, 34);
        sViewsWithIds.put(R.id.tvRoom1, 35);
        sViewsWithIds.put(R.id.tvRoom2, 36);
        sViewsWithIds.put(R.id.tvRoom3, 37);
        sViewsWithIds.put(R.id.tvRoom4, 38);
        sViewsWithIds.put(R.id.cvRoomDetails, 39);
        sViewsWithIds.put(R.id.tvTxtRoomDetails, 40);
        sViewsWithIds.put(R.id.rlBottomView, 41);
        sViewsWithIds.put(R.id.ivUserImage, 42);
        sViewsWithIds.put(R.id.ivChat, 43);
        sViewsWithIds.put(R.id.ivCall, 44);
    }

    /**
     * Child binding for the layout_fullscreen include, registered with setContainedBinding in the
     * constructor.
     */
    @NonNull
    public final FullscreenMessageBinding fullscreenMessage;
    @NonNull
    public final LinearLayout llContainer;
    /**
     * Child binding for the item_room include inside llContainer.
     */
    @NonNull
    public final RoomDetailsBaseBinding roomItem;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Kept here rather than in the base class. It receives fetchPropertyType().
     */
    @NonNull
    public final AppCompatTextView tvPropertyType;
    /**
     * Bit 1 means the property changed and bit 2 means a full refresh. The constructor's
     * invalidateAll replaces -1 with 2.
     */
    public long mDirtyFlags = -1L;

    public PropertyDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Passing both the include table and the id map lets mapBindings also place the views that
        // carry no binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    private PropertyDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example,
        // btDelete is slot 25 and btEdit is slot 24.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[11]
                , (AppCompatButton) bindings[25]
                , (AppCompatButton) bindings[24]
                , (AppCompatButton) bindings[26]
                , (CollapsingToolbarLayout) bindings[12]
                , (CardView) bindings[28]
                , (CardView) bindings[39]
                , (ImageView) bindings[15]
                , (ImageView) bindings[19]
                , (ImageView) bindings[16]
                , (ImageView) bindings[13]
                , (ImageView) bindings[44]
                , (ImageView) bindings[43]
                , (ImageView) bindings[21]
                , (CircleImageView) bindings[42]
                , (LinearLayout) bindings[34]
                , (NestedScrollView) bindings[18]
                , (AVLoadingIndicatorView) bindings[17]
                , (RelativeLayout) bindings[41]
                , (RelativeLayout) bindings[23]
                , (CoordinatorLayout) bindings[0]
                , (RecyclerView) bindings[31]
                , (RecyclerView) bindings[33]
                , (RecyclerView) bindings[27]
                , (Toolbar) bindings[14]
                , (AppCompatTextView) bindings[22]
                , (AppCompatTextView) bindings[5]
                , (ReadMoreTextView) bindings[6]
                , (AppCompatTextView) bindings[29]
                , (AppCompatTextView) bindings[20]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[35]
                , (AppCompatTextView) bindings[36]
                , (AppCompatTextView) bindings[37]
                , (AppCompatTextView) bindings[38]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[30]
                , (AppCompatTextView) bindings[32]
                , (AppCompatTextView) bindings[40]
                , (AppCompatTextView) bindings[8]
        );
        this.rootLayout = (RelativeLayout) bindings[2];
        // Clears the tag the view carried so that mapBindings could place it in a slot.
        this.rootLayout.setTag(null);
        this.fullscreenMessage = (FullscreenMessageBinding) bindings[9];
        // Registers fullscreenMessage as a child of this binding, so its rebind requests go
        // through this one.
        setContainedBinding(this.fullscreenMessage);
        this.tvPropertyType = (AppCompatTextView) bindings[4];
        this.tvPropertyType.setTag(null);
        this.llContainer = (LinearLayout) bindings[7];
        this.llContainer.setTag(null);
        this.roomItem = (RoomDetailsBaseBinding) bindings[10];
        setContainedBinding(this.roomItem);
        this.coordinatorLayout.setTag(null);
        this.tvAddress.setTag(null);
        this.tvDescription.setTag(null);
        this.tvPrice.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        // Runs only after every field is assigned, because it touches both children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // The children are invalidated too, so the first pass refreshes them as well as this
        // layout.
        fullscreenMessage.invalidateAll();
        roomItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked only after this binding's own flags, and outside the lock.
        if (fullscreenMessage.hasPendingBindings()) {
            return true;
        }
        if (roomItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 8 is the property variable, matching the id setProperty reports. Any other id returns
        // false.
        if (8 == variableId) {
            setProperty((PropertyItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProperty(@Nullable PropertyItem property) {
        // Storing, flagging and then requesting, in that order, makes sure the scheduled pass
        // reads the new item.
        this.property = property;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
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
            // Flags are copied and cleared together under the lock. A setProperty call racing with
            // this pass sets the bit again and schedules another pass.
            mDirtyFlags = 0;
        }
        PropertyItem property = this.property;

        String propertyFetchPropertyTitle = null;
        String propertyFetchUserFullName = null;
        String propertyTotalRent = null;
        // Mask 3 reacts to either a new item or a full refresh. With a null item, all three values
        // stay null.
        if ((dirtyFlags & 3L) != 0) {
            if (property != null) {

                propertyFetchPropertyTitle = property.fetchPropertyTitle();
                propertyFetchUserFullName = property.fetchUserFullName();
                propertyTotalRent = property.getTotal_rent();
            }
        }

        String price;
        if ((dirtyFlags & 3L) != 0) {
            // Java concatenation turns a null rent into the text null, so with no item the price
            // reads as the symbol followed by null. A rent of 12000 gives the symbol followed by
            // 12000.
            price = tvPrice.getResources().getString(R.string.rss_symbol) + propertyTotalRent;
        } else {
            price = null;
        }
        String address = null;
        if ((dirtyFlags & 3L) != 0) {
            if (property != null) {

                address = property.getAddress();
            }
        }
        String description = null;
        if ((dirtyFlags & 3L) != 0) {
            if (property != null) {

                description = property.getDescription();
            }
        }
        String propertyType = null;
        if ((dirtyFlags & 3L) != 0) {
            if (property != null) {

                propertyType = property.fetchPropertyType();
            }
        }

        // Six views get text here; tvPropertyType is the only one held by this class instead of
        // the base.
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.tvAddress, address);
            TextViewBindingAdapter.setText(this.tvDescription, description);
            TextViewBindingAdapter.setText(this.tvPrice, price);
            TextViewBindingAdapter.setText(this.tvPropertyType, propertyType);
            TextViewBindingAdapter.setText(this.tvTitle, propertyFetchPropertyTitle);
            TextViewBindingAdapter.setText(this.tvUserName, propertyFetchUserFullName);
        }
        // Both children run on every pass, even when none of this binding's bits was set.
        executeBindingsOn(fullscreenMessage);
        executeBindingsOn(roomItem);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fullscreenMessage.setLifecycleOwner(lifecycleOwner);
        roomItem.setLifecycleOwner(lifecycleOwner);
    }
}
