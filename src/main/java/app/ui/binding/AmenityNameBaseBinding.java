/*
 * Base for the amenity-name binding; it keeps the bound AmenitiesItem in a public field that the
 * subclass reads when binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.pojo.AmenitiesItem;

public abstract class AmenityNameBaseBinding extends ViewDataBinding {
    public AmenitiesItem mAmenity;

    public AmenityNameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
