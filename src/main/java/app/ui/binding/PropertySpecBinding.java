/*
 * Binds a specification row: a title text shows the specification's name and the inherited
 * tvSpecificationName shows its value. Id 10 stores the PropertySpecification in the inherited
 * specification field and requests a rebind. executeBindings reads both strings and writes them
 * together whenever the specification changes or everything is invalidated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.pojo.PropertySpecification;

public class PropertySpecBinding extends SpecificationItemBinding  {

    /**
     * Bits: 0x1 specification, 0x2 full invalidate.
     */
    public long dirtyFlags = -1;

    public final AppCompatTextView titleText;

    public final LinearLayout rootLayout;

    public PropertySpecBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are filled from view tags with no id map: root layout, title text and value
        // text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    // the views are mapped once and handed over here
    private PropertySpecBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (AppCompatTextView) bindings[1];
        this.titleText.setTag(null);

        this.tvSpecificationName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 10 is used; any other id returns false.
        if (10 == variableId) {
            this.specification = (PropertySpecification) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(10);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String propSpecName = null;
        java.lang.String propSpecValue = null;
        PropertySpecification specification = this.specification;

        // Name and value are read together and stay null when no specification is set, in which
        // case both texts are set from null. For example, after setVariable(10, spec) the flags
        // are 0x1, and 0x1 & 0x3 is nonzero, so both texts are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

                if (specification != null) {
                    // read property.specif_name
                    propSpecName = specification.getSpecif_name();
                    // read property.specif_value
                    propSpecValue = specification.getSpecif_value();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, propSpecName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpecificationName, propSpecValue);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
