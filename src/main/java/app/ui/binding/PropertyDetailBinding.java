/*
 * Holds every view of the property detail screen as a final field, plus the bindable PropertyItem
 * shown there. PropertyDetailBindingImpl resolves each view from its slot array, hands them all to
 * the constructor in one positional call, and overrides setProperty to store the item and trigger
 * a rebind. Among these fields, only the title, owner name, price, address and description views
 * get text from that binding; it never writes to the rest.
 */
package app.ui.binding;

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
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obnozo.ui.custom.CircleImageView;
import com.obnozo.ui.custom.ReadMoreTextView;
import com.obnozo.ui.pojo.PropertyItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class PropertyDetailBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * btDelete comes from slot 25 and btEdit from slot 24 in the subclass's id map, and the
     * constructor takes btDelete first.
     */
    @NonNull
    public final AppCompatButton btDelete;

    @NonNull
    public final AppCompatButton btEdit;

    @NonNull
    public final AppCompatButton btMakeInactive;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    @NonNull
    public final CardView cvDesAmenitiesPreference;

    @NonNull
    public final CardView cvRoomDetails;

    /**
     * Declared here but passed after rlOwnerAction in the constructor. It receives slot 0, the
     * root of the layout.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ImageView ibBack;

    @NonNull
    public final ImageView ibFavourite;

    @NonNull
    public final ImageView ibMoreOption;

    @NonNull
    public final ImageView imageViewCollapsing;

    @NonNull
    public final ImageView ivCall;

    @NonNull
    public final ImageView ivChat;

    @NonNull
    public final ImageView ivLocationFirst;

    @NonNull
    public final CircleImageView ivUserImage;

    @NonNull
    public final LinearLayout llRoomDetails;

    @NonNull
    public final NestedScrollView nsvProperty;

    @NonNull
    public final AVLoadingIndicatorView pbProgress;

    @NonNull
    public final RelativeLayout rlBottomView;

    @NonNull
    public final RelativeLayout rlOwnerAction;

    /**
     * The amenities, preferences and specifications lists are only held here; no binding in this
     * document sets their adapters.
     */
    @NonNull
    public final RecyclerView rvAmenities;

    @NonNull
    public final RecyclerView rvPreferences;

    @NonNull
    public final RecyclerView rvSpecifications;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvActiveMessage;

    /**
     * Set from getAddress(). A null property leaves it null.
     */
    @NonNull
    public final AppCompatTextView tvAddress;

    /**
     * A ReadMoreTextView rather than a plain text view. The subclass sets it from
     * PropertyItem.getDescription().
     */
    @NonNull
    public final ReadMoreTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvDescriptionTxt;

    @NonNull
    public final AppCompatTextView tvImageCount;

    /**
     * Receives the rss_symbol string resource followed by the item's total rent.
     */
    @NonNull
    public final AppCompatTextView tvPrice;

    /**
     * The four room labels sit at slots 35 to 38 and get no text from the detail binding.
     */
    @NonNull
    public final AppCompatTextView tvRoom1;

    @NonNull
    public final AppCompatTextView tvRoom2;

    @NonNull
    public final AppCompatTextView tvRoom3;

    @NonNull
    public final AppCompatTextView tvRoom4;

    /**
     * Set from fetchPropertyTitle() rather than a raw field of the item.
     */
    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTxtAmenities;

    @NonNull
    public final AppCompatTextView tvTxtPreferences;

    @NonNull
    public final AppCompatTextView tvTxtRoomDetails;

    /**
     * Set from fetchUserFullName().
     */
    @NonNull
    public final AppCompatTextView tvUserName;

    /**
     * Written only through the subclass's setProperty, which also flags the change and requests a
     * rebind. It holds the last item passed in, which may be null.
     */
    @Bindable
    public PropertyItem property;

    /**
     * Arguments are matched by position, and their order differs from the field order in places,
     * such as coordinatorLayout coming after rlOwnerAction. The subclass's argument list follows
     * this order. Reordering one side without the other either swaps views of the same type
     * without error or fails a cast at run time.
     */
    public PropertyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    AppBarLayout appBarLayout, AppCompatButton btDelete, AppCompatButton btEdit, AppCompatButton btMakeInactive, CollapsingToolbarLayout collapsingToolbarLayout, CardView cvDesAmenitiesPreference, CardView cvRoomDetails, ImageView ibBack, ImageView ibFavourite, ImageView ibMoreOption, ImageView imageViewCollapsing, ImageView ivCall, ImageView ivChat, ImageView ivLocationFirst, CircleImageView ivUserImage, LinearLayout llRoomDetails, NestedScrollView nsvProperty, AVLoadingIndicatorView pbProgress, RelativeLayout rlBottomView, RelativeLayout rlOwnerAction, CoordinatorLayout coordinatorLayout, RecyclerView rvAmenities, RecyclerView rvPreferences, RecyclerView rvSpecifications, Toolbar toolbar, AppCompatTextView tvActiveMessage, AppCompatTextView tvAddress, ReadMoreTextView tvDescription, AppCompatTextView tvDescriptionTxt, AppCompatTextView tvImageCount, AppCompatTextView tvPrice, AppCompatTextView tvRoom1, AppCompatTextView tvRoom2, AppCompatTextView tvRoom3, AppCompatTextView tvRoom4, AppCompatTextView tvTitle, AppCompatTextView tvTxtAmenities, AppCompatTextView tvTxtPreferences, AppCompatTextView tvTxtRoomDetails, AppCompatTextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.btDelete = btDelete;
        this.btEdit = btEdit;
        this.btMakeInactive = btMakeInactive;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.cvDesAmenitiesPreference = cvDesAmenitiesPreference;
        this.cvRoomDetails = cvRoomDetails;
        this.ibBack = ibBack;
        this.ibFavourite = ibFavourite;
        this.ibMoreOption = ibMoreOption;
        this.imageViewCollapsing = imageViewCollapsing;
        this.ivCall = ivCall;
        this.ivChat = ivChat;
        this.ivLocationFirst = ivLocationFirst;
        this.ivUserImage = ivUserImage;
        this.llRoomDetails = llRoomDetails;
        this.nsvProperty = nsvProperty;
        this.pbProgress = pbProgress;
        this.rlBottomView = rlBottomView;
        this.rlOwnerAction = rlOwnerAction;
        this.coordinatorLayout = coordinatorLayout;
        this.rvAmenities = rvAmenities;
        this.rvPreferences = rvPreferences;
        this.rvSpecifications = rvSpecifications;
        this.toolbar = toolbar;
        this.tvActiveMessage = tvActiveMessage;
        this.tvAddress = tvAddress;
        this.tvDescription = tvDescription;
        this.tvDescriptionTxt = tvDescriptionTxt;
        this.tvImageCount = tvImageCount;
        this.tvPrice = tvPrice;
        this.tvRoom1 = tvRoom1;
        this.tvRoom2 = tvRoom2;
        this.tvRoom3 = tvRoom3;
        this.tvRoom4 = tvRoom4;
        this.tvTitle = tvTitle;
        this.tvTxtAmenities = tvTxtAmenities;
        this.tvTxtPreferences = tvTxtPreferences;
        this.tvTxtRoomDetails = tvTxtRoomDetails;
        this.tvUserName = tvUserName;
    }

    /**
     * Implemented by PropertyDetailBindingImpl, which also routes setVariable id 8 here.
     */
    public abstract void setProperty(@Nullable PropertyItem property);
}
