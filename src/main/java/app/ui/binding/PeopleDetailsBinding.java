/*
 * Declares the data-binding view handles for the people details screen, plus the PeopleItem it
 * displays. PeopleDetailsBindingImpl resolves each view from the inflated layout and passes them
 * to this constructor by position, so the parameter order here and the argument order there must
 * stay aligned. The constructor only stores the views. The people field should be set through
 * setPeople, which the implementation overrides to also mark the binding dirty and schedule a
 * rebind; assigning the field directly leaves the views stale.
 */
package app.ui.binding;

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

import com.obnozo.ui.custom.CircleImageView;
import com.obnozo.ui.custom.ReadMoreTextView;
import com.obnozo.ui.pojo.PeopleItem;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class PeopleDetailsBinding extends ViewDataBinding {

    public final AppCompatButton btnDelete;
    public final AppCompatButton btnEdit;
    public final AppCompatButton btnMakeInactive;
    public final CardView cardUserPrefDescription;
    public final ImageView ivCall;
    public final ImageView ivChat;
    /**
     * Filled from the view with id ivLocationFirst.
     */
    public final ImageView ivLocation;
    public final CircleImageView ivUserImage;
    public final LinearLayout llAddressSecond;
    public final LinearLayout llAddressThird;
    public final NestedScrollView nsvPeopleDetails;
    public final AVLoadingIndicatorView pbProgress;
    public final RelativeLayout rlBottomView;
    public final RelativeLayout rlOwnerAction;
    /**
     * Root view of the layout, taken from binding slot 0.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView rvAmenities;
    public final RecyclerView rvInterestedIn;
    public final RecyclerView rvPreferences;
    public final RecyclerView rvSpecifications;
    public final AppCompatTextView tvActiveMessage;
    public final AppCompatTextView tvAddressFirst;
    public final AppCompatTextView tvAddressSecond;
    public final AppCompatTextView tvAddressThird;
    public final AppCompatTextView tvBudgetAmount;
    /**
     * Together with tvUserName, this is one of only two views whose content the implementation
     * writes from the bound item; the rest are exposed for screen code to configure.
     */
    public final ReadMoreTextView readMoreDescription;
    public final AppCompatTextView tvDescriptionTxt;
    /**
     * Filled from the view with id tvOtherPrefered.
     */
    public final AppCompatTextView tvOtherPreferred;
    public final AppCompatTextView tvTxtAmenities;
    public final AppCompatTextView tvTxtPreferences;
    public final AppCompatTextView tvUserName;
    public PeopleItem people;

    /**
     * localFieldCount is the number of observable fields the subclass tracks; the implementation
     * passes 0.
     */
    public PeopleDetailsBinding(Object bindingComponent, View view, int localFieldCount, AppCompatButton btnDelete, AppCompatButton btnEdit, AppCompatButton btnMakeInactive, CardView cardUserPrefDescription, ImageView ivCall, ImageView ivChat, ImageView ivLocation, CircleImageView ivUserImage, LinearLayout llAddressSecond, LinearLayout llAddressThird, NestedScrollView nsvPeopleDetails, AVLoadingIndicatorView pbProgress, RelativeLayout rlBottomView, RelativeLayout rlOwnerAction, CoordinatorLayout coordinatorLayout, RecyclerView rvAmenities, RecyclerView rvInterestedIn, RecyclerView rvPreferences, RecyclerView rvSpecifications, AppCompatTextView tvActiveMessage, AppCompatTextView tvAddressFirst, AppCompatTextView tvAddressSecond, AppCompatTextView tvAddressThird, AppCompatTextView tvBudgetAmount, ReadMoreTextView readMoreDescription, AppCompatTextView tvDescriptionTxt, AppCompatTextView tvOtherPreferred, AppCompatTextView tvTxtAmenities, AppCompatTextView tvTxtPreferences, AppCompatTextView tvUserName) {
        super(bindingComponent, view, localFieldCount);
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.btnMakeInactive = btnMakeInactive;
        this.cardUserPrefDescription = cardUserPrefDescription;
        this.ivCall = ivCall;
        this.ivChat = ivChat;
        this.ivLocation = ivLocation;
        this.ivUserImage = ivUserImage;
        this.llAddressSecond = llAddressSecond;
        this.llAddressThird = llAddressThird;
        this.nsvPeopleDetails = nsvPeopleDetails;
        this.pbProgress = pbProgress;
        this.rlBottomView = rlBottomView;
        this.rlOwnerAction = rlOwnerAction;
        this.coordinatorLayout = coordinatorLayout;
        this.rvAmenities = rvAmenities;
        this.rvInterestedIn = rvInterestedIn;
        this.rvPreferences = rvPreferences;
        this.rvSpecifications = rvSpecifications;
        this.tvActiveMessage = tvActiveMessage;
        this.tvAddressFirst = tvAddressFirst;
        this.tvAddressSecond = tvAddressSecond;
        this.tvAddressThird = tvAddressThird;
        this.tvBudgetAmount = tvBudgetAmount;
        this.readMoreDescription = readMoreDescription;
        this.tvDescriptionTxt = tvDescriptionTxt;
        this.tvOtherPreferred = tvOtherPreferred;
        this.tvTxtAmenities = tvTxtAmenities;
        this.tvTxtPreferences = tvTxtPreferences;
        this.tvUserName = tvUserName;
    }

    /**
     * Implementations store the item, mark it changed and request a rebind; the views update on
     * the next binding pass, not inside this call.
     */
    public abstract void setPeople(PeopleItem peopleItem);
}
