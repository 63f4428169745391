/*
 * Base for a row binding whose only state is a bindable AmenitiesItem, which
 * AmenityItemBindingImpl receives through setVariable and shows by name.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.pojo.AmenitiesItem;

public abstract class AmenityItemBinding extends ViewDataBinding {

    @Bindable
    public AmenitiesItem amenitiesItem;

    public AmenityItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
