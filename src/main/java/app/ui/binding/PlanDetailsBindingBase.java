/*
 * Abstract data-binding base holding the PlanDetails value that subclasses render; the constructor
 * passes its arguments unchanged to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.pojo.PlanDetails;

public abstract class PlanDetailsBindingBase extends ViewDataBinding {

    public PlanDetails planDetails;

    public PlanDetailsBindingBase(Object obj, View view,
                                  int bindingId
    ) {
        super(obj, view, bindingId);
    }

}
