/*
 * Maps the eleven views of a room details block by id and hands them to the base class, but binds
 * no data. The room variable is accepted and dropped, and executeBindings only clears the dirty
 * state.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnozo.ui.pojo.PropertyRoom;
import com.flatmate.R;

public class RoomDetailsBinding extends RoomDetailsBaseBinding {

    public long dirtyFlags = -1;

    public final LinearLayout rootLayout;

    /**
     * Maps each view id to its slot in the 12-slot array; slot 0 is the tagged root layout and the
     * ids fill slots 1 to 11.
     */
    public static final SparseIntArray SPARSE_INT_ARRAY_VIEWS;
    static {
        SPARSE_INT_ARRAY_VIEWS = new SparseIntArray();
        SPARSE_INT_ARRAY_VIEWS.put(R.id.tv_rent_inclued_food, 1);
        SPARSE_INT_ARRAY_VIEWS.put(R.id.tvRoomSharing, 2);
        SPARSE_INT_ARRAY_VIEWS.put(R.id.llRoomVacancy, 3);
        SPARSE_INT_ARRAY_VIEWS.put(R.id.tvVacancyFor, 4);
        SPARSE_INT_ARRAY_VIEWS.put(R.id.tvRoomRent, 5);
        SPARSE_INT_ARRAY_VIEWS.put(R.id.llRoomSecurity, 6);
        SPARSE_INT_ARRAY_VIEWS.put(R.id.tvRoomSecurity, 7);
        SPARSE_INT_ARRAY_VIEWS.put(R.id.llRoomSize, 8);
        SPARSE_INT_ARRAY_VIEWS.put(R.id.tvRoomSize, 9);
        SPARSE_INT_ARRAY_VIEWS.put(R.id.tvRoomAmenities, 10);
        SPARSE_INT_ARRAY_VIEWS.put(R.id.rvRoomAmenities, 11);
    }

    public RoomDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, SPARSE_INT_ARRAY_VIEWS));
    }

    // the views are mapped once and handed over here
    private RoomDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot order. For example,
        // tvRoomRent in slot 5 is the seventh view argument, and tv_rent_inclued_food in slot 1 is
        // the fifth. Changing either the map or this list moves views between base fields, and the
        // casts fail where the types differ.
        super(bindingComponent, root, 0, (LinearLayout) bindings[6]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[3]
                , (RecyclerView) bindings[11]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[4]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // clears it.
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
        // Returning true tells the caller the layout declares id 12 even though nothing is kept;
        // other ids return false.
        if (12 == variableId) {
            // the room is only type-checked; no view is bound to it
            PropertyRoom room = (PropertyRoom) variable;
        }
        else {
            variableSet = false;
        }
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
