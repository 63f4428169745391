/*
 * Declares an abstract binding base for the room details block that stores eleven view references:
 * three LinearLayout rows, one RecyclerView and seven text views, each fixed at construction. It
 * has no binding variables and no abstract setters, so a subclass only supplies the views and
 * whatever logic fills them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the room details block (item_room). It holds only view references; the views are
 * passed in the order of their ids.
 */
public abstract class RoomDetailsBaseBinding extends ViewDataBinding {
    public final LinearLayout llRoomSecurity;
    public final LinearLayout llRoomSize;
    public final LinearLayout llRoomVacancy;
    /**
     * Amenities have two separate references, this list view and the tvRoomAmenities text view;
     * filling one leaves the other untouched.
     */
    public final RecyclerView rvRoomAmenities;
    public final AppCompatTextView tvRentIncluedFood;
    public final AppCompatTextView tvRoomAmenities;
    public final AppCompatTextView tvRoomRent;
    public final AppCompatTextView tvRoomSecurity;
    public final AppCompatTextView tvRoomSharing;
    public final AppCompatTextView tvRoomSize;
    public final AppCompatTextView tvVacancyFor;

    /**
     * The first three arguments go unchanged to ViewDataBinding; the eleven views follow in field
     * order, and because seven share the AppCompatTextView type, a swapped pair still compiles but
     * binds the wrong view.
     */
    public RoomDetailsBaseBinding(Object bindingComponent, View root, int localFieldCount,
        LinearLayout llRoomSecurity, LinearLayout llRoomSize, LinearLayout llRoomVacancy,
        RecyclerView rvRoomAmenities, AppCompatTextView tvRentIncluedFood, AppCompatTextView tvRoomAmenities,
        AppCompatTextView tvRoomRent, AppCompatTextView tvRoomSecurity, AppCompatTextView tvRoomSharing,
        AppCompatTextView tvRoomSize, AppCompatTextView tvVacancyFor) {
        super(bindingComponent, root, localFieldCount);
        this.llRoomSecurity = llRoomSecurity;
        this.llRoomSize = llRoomSize;
        this.llRoomVacancy = llRoomVacancy;
        this.rvRoomAmenities = rvRoomAmenities;
        this.tvRentIncluedFood = tvRentIncluedFood;
        this.tvRoomAmenities = tvRoomAmenities;
        this.tvRoomRent = tvRoomRent;
        this.tvRoomSecurity = tvRoomSecurity;
        this.tvRoomSharing = tvRoomSharing;
        this.tvRoomSize = tvRoomSize;
        this.tvVacancyFor = tvVacancyFor;
    }
}
