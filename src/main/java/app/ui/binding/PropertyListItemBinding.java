/*
 * Holds the views of one property card in a list, with a bindable PropertyItem and a
 * PropertyListener presenter. PropertyListItemBindingImpl fills these fields from its slot array
 * and sets the text and the container's click handling from the item and the presenter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.subscription.PropertyAdapter.PropertyListener;

import com.obnozo.ui.pojo.PropertyItem;

public abstract class PropertyListItemBinding extends ViewDataBinding {

    @NonNull
    public final CardView cvImageThree;

    @NonNull
    public final CardView cvImageTwo;

    /**
     * The three images and their cards are only held here; the list binding never writes to them.
     */
    @NonNull
    public final ImageView ivImage1;

    @NonNull
    public final ImageView ivImage2;

    @NonNull
    public final ImageView ivImage3;

    @NonNull
    public final RelativeLayout rlFlatList;

    /**
     * The clickable area. The subclass attaches its click listener here, and that listener passes
     * the current property to the presenter.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final AppCompatTextView tvAddress;

    @NonNull
    public final AppCompatTextView tvAvailableFor;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Mapped by id at slot 17 and, unlike the other text views, never written by the subclass.
     */
    @NonNull
    public final AppCompatTextView tvPropertyStatus;

    @NonNull
    public final AppCompatTextView tvPropertyType;

    @NonNull
    public final AppCompatTextView tvPrice;

    @NonNull
    public final AppCompatTextView tvPostTime;

    @NonNull
    public final View viewHorizontal;

    @NonNull
    public final View viewVertical;

    /**
     * Has no abstract setter; the subclass assigns it inside setVariable for id 8.
     */
    @Bindable
    public PropertyItem property;

    @Bindable
    public PropertyListener presenter;

    /**
     * Argument order must match the subclass's positional call. The two CardViews, the three
     * ImageViews and the many text views share types, so a swap among them would not fail a cast.
     */
    public PropertyListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      CardView cvImageThree, CardView cvImageTwo, ImageView ivImage1, ImageView ivImage2, ImageView ivImage3, RelativeLayout rlFlatList, RelativeLayout container, AppCompatTextView tvAddress, AppCompatTextView tvAvailableFor, AppCompatTextView tvTitle, AppCompatTextView tvPropertyStatus, AppCompatTextView tvPropertyType, AppCompatTextView tvPrice, AppCompatTextView tvPostTime, View viewHorizontal, View viewVertical) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvImageThree = cvImageThree;
        this.cvImageTwo = cvImageTwo;
        this.ivImage1 = ivImage1;
        this.ivImage2 = ivImage2;
        this.ivImage3 = ivImage3;
        this.rlFlatList = rlFlatList;
        this.container = container;
        this.tvAddress = tvAddress;
        this.tvAvailableFor = tvAvailableFor;
        this.tvTitle = tvTitle;
        this.tvPropertyStatus = tvPropertyStatus;
        this.tvPropertyType = tvPropertyType;
        this.tvPrice = tvPrice;
        this.tvPostTime = tvPostTime;
        this.viewHorizontal = viewHorizontal;
        this.viewVertical = viewVertical;
    }

    public abstract void setPresenter(@Nullable PropertyListener presenter);
}
