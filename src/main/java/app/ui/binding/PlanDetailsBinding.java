/*
 * Declares the binding for one plan detail row and holds the PlanDetails it shows; the
 * implementation sets and renders it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.pojo.PlanDetails;

public abstract class PlanDetailsBinding extends ViewDataBinding {
    public PlanDetails planDetails;

    public PlanDetailsBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
