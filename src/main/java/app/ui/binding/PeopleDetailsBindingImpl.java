/*
 * Binds a PeopleItem onto the people details layout. Only the user name and description texts are
 * driven from data; the other views are resolved once and left for screen code. The public
 * constructor maps the 32 binding slots and chains to the private one, which fixes the view
 * fields, attaches the included fullscreen message binding and calls invalidateAll. setPeople and
 * invalidateAll set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings then takes and clears those bits, writes the texts and runs the included
 * binding's pending work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewExtensions;

import com.obnozo.ui.custom.CircleImageView;
import com.obnozo.ui.custom.ReadMoreTextView;
import com.obnozo.ui.pojo.PeopleItem;
import com.flatmate.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PeopleDetailsBindingImpl extends PeopleDetailsBinding {
    /**
     * Describes the one included layout; 32 is the total slot count, matching the count passed to
     * mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 5 through 31. Slots 0 to 3 are tagged views (the coordinator root,
     * the inner layout, the name text and the description text), and slot 4 is the include.
     */
    public static final SparseIntArray sViewsWithIds;
    public final FullscreenMessageBinding includedLayout;
    // bit 0: people changed, bit 1: full rebind requested
    public long mDirtyFlags;
    public final RelativeLayout rootLayout;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        // layout_fullscreen is included at binding index 4 inside view 1
        sIncludes.setIncludes(1, new String[]{"layout_fullscreen"}, new int[]{4}, new int[]{R.layout.layout_fullscreen});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pb_progress, 5);
        sViewsWithIds.put(R.id.nsvPeopleDetails, 6);
        sViewsWithIds.put(R.id.ivUserImage, 7);
        sViewsWithIds.put(R.id.ivLocationFirst, 8);
        sViewsWithIds.put(R.id.tvAddressFirst, 9);
        sViewsWithIds.put(R.id.tvOtherPrefered, 10);
        sViewsWithIds.put(R.id.llAddressSecond, 11);
        sViewsWithIds.put(R.id.tvAddressSecond, 12);
        sViewsWithIds.put(R.id.llAddressThird, 13);
        sViewsWithIds.put(R.id.tvAddressThird, 14);
        sViewsWithIds.put(R.id.tvActiveMessage, 15);
        sViewsWithIds.put(R.id.rlOwnerAction, 16);
        sViewsWithIds.put(R.id.btEdit, 17);
        sViewsWithIds.put(R.id.btDelete, 18);
        sViewsWithIds.put(R.id.btMakeInactive, 19);
        sViewsWithIds.put(R.id.rvSpecifications, 20);
        sViewsWithIds.put(R.id.rvInterestedIn, 21);
        sViewsWithIds.put(R.id.cvUserPrefDescription, 22);
        sViewsWithIds.put(R.id.tvDescriptionTxt, 23);
        sViewsWithIds.put(R.id.tvTxtAmenities, 24);
        sViewsWithIds.put(R.id.rvAmenities, 25);
        sViewsWithIds.put(R.id.tvTxtPreferences, 26);
        sViewsWithIds.put(R.id.rvPreferences, 27);
        sViewsWithIds.put(R.id.rlBottomView, 28);
        sViewsWithIds.put(R.id.tvBudgetAmount, 29);
        sViewsWithIds.put(R.id.ivChat, 30);
        sViewsWithIds.put(R.id.ivCall, 31);
    }

    public PeopleDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and returns a 32-slot array, filled from layout
        // tags, the include and sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 32, sIncludes, sViewsWithIds));
    }

    // The views are mapped once and then handed to the superclass constructor
    private PeopleDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are cast in the superclass parameter order. For example, slot 18 (btDelete)
        // becomes btnDelete and slot 8 (ivLocationFirst) becomes ivLocation; 0 local fields are
        // tracked.
        super(bindingComponent, view, 0, (AppCompatButton) bindings[18], (AppCompatButton) bindings[17], (AppCompatButton) bindings[19], (CardView) bindings[22], (ImageView) bindings[31], (ImageView) bindings[30], (ImageView) bindings[8], (CircleImageView) bindings[7], (LinearLayout) bindings[11], (LinearLayout) bindings[13], (NestedScrollView) bindings[6], (AVLoadingIndicatorView) bindings[5], (RelativeLayout) bindings[28], (RelativeLayout) bindings[16], (CoordinatorLayout) bindings[0], (RecyclerView) bindings[25], (RecyclerView) bindings[21], (RecyclerView) bindings[27], (RecyclerView) bindings[20], (AppCompatTextView) bindings[15], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[29], (ReadMoreTextView) bindings[3], (AppCompatTextView) bindings[23], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[24], (AppCompatTextView) bindings[26], (AppCompatTextView) bindings[2]);
        // All bits are set here, but invalidateAll() at the end overwrites this with 2, so the first pass
        // rebinds everything.
        this.mDirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
        this.rootLayout = relativeLayout;
        // Tagged views carry a binding tag from the layout, which is cleared once the view is
        // captured.
        relativeLayout.setTag(null);
        FullscreenMessageBinding fullscreenMessageBinding = (FullscreenMessageBinding) bindings[4];
        this.includedLayout = fullscreenMessageBinding;
        if (fullscreenMessageBinding != null) {
            setContainedBinding(fullscreenMessageBinding);
        }
        this.coordinatorLayout.setTag(null);
        this.readMoreDescription.setTag(null);
        this.tvUserName.setTag(null);
        // Tags the root view with this binding so the binding can be found again from the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Swapping the flags out under the lock means a setPeople call made during this pass sets
        // fresh bits for the next pass instead of being erased.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PeopleItem peopleItem = this.people;
        String userFullName = null;
        String description = null;
        // Mask 3 tests both bits. With a null people the texts are still bound, to null: after invalidateAll()
        // leaves flags at 2 with no item, both views get null.
        if ((dirtyFlags & 3) != 0 && peopleItem != null) {
            userFullName = peopleItem.fetchUserFullName();
            description = peopleItem.getDescription();
        }
        if ((dirtyFlags & 3) != 0) {
            ViewExtensions.bindText(this.readMoreDescription, description);
            ViewExtensions.bindText(this.tvUserName, userFullName);
        }
        // Runs after the texts on every pass, even when this binding had no dirty bits.
        executeBindingsOn(this.includedLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so anyone waiting for bindings to
        // settle also waits for it.
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, dropping bit 0. Bit 1 alone still makes executeBindings() rebind all
            // fields.
            this.mDirtyFlags = 2;
        }
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner, so both bindings follow one
        // lifecycle.
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // 6 is the generated id of the people variable; any other id returns false and changes
        // nothing.
        if (6 != variableId) {
            return false;
        }
        setPeople((PeopleItem) value);
        return true;
    }

    @Override
    public void setPeople(PeopleItem peopleItem) {
        this.people = peopleItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies property listeners under the same id 6 before scheduling the rebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered, no field change ever triggers a rebind from here.
        return false;
    }
}
