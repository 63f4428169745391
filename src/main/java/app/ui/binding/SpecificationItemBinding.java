/*
 * Holds one text view for a specification row and a bindable PropertySpecification. No setter or
 * binding logic for the specification is declared here, so how its value reaches the view is left
 * to a subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.pojo.PropertySpecification;

public abstract class SpecificationItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView tvSpecificationName;

    @Bindable
    public PropertySpecification specification;

    public SpecificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       AppCompatTextView tvSpecificationName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSpecificationName = tvSpecificationName;
    }
}
