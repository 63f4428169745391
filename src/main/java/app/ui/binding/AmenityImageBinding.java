/*
 * Holds the icon view of an amenity row together with three bindable values: the amenity item, its
 * display name and the click presenter. Subclasses supply the two abstract setters, and the icon
 * reference is fixed at construction.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.subscription.SavedAmenitiesAdapter.AmenityClickListener;

import com.obnozo.ui.pojo.AmenitiesItem;

public abstract class AmenityImageBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivAmenityIcon;

    /**
     * Unlike amenityName and presenter, this field has no abstract setter declared here.
     */
    @Bindable
    public AmenitiesItem amenitiesItem;

    @Bindable
    public String amenityName;

    @Bindable
    public AmenityClickListener presenter;

    public AmenityImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppCompatImageView ivAmenityIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAmenityIcon = ivAmenityIcon;
    }

    public abstract void setPresenter(@Nullable AmenityClickListener presenter);

    public abstract void setAmenityName(@Nullable String amenityName);
}
