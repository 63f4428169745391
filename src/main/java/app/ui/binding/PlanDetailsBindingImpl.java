/*
 * Renders one PlanDetails as two texts, the title key and the title value, each hidden when it
 * equals the empty string. setVariable stores the item, sets bit 0 and requests a rebind, while
 * invalidateAll sets bit 1. executeBindings takes and clears the flags under the lock. When either
 * bit is set, it writes both texts and their visibility; with neither set, the views are left
 * untouched.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.util.ViewExtensions;

import com.obnozo.ui.pojo.PlanDetails;

public class PlanDetailsBindingImpl extends PlanDetailsBinding {
    // bit 0: planDetails changed, bit 1: full rebind requested
    public long mDirtyFlags;
    public final LinearLayout rootLayout;
    public final AppCompatTextView titleView;
    public final AppCompatTextView valueView;

    public PlanDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Three slots with no includes and no id map: slots 0 to 2 are the tagged root layout and
        // its two texts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    // The views are mapped once and then handed to the superclass constructor
    private PlanDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // This -1 is replaced by 2 when invalidateAll runs at the end of this constructor.
        this.mDirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        AppCompatTextView appCompatTextView = (AppCompatTextView) bindings[1];
        this.titleView = appCompatTextView;
        appCompatTextView.setTag(null);
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) bindings[2];
        this.valueView = appCompatTextView2;
        appCompatTextView2.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // 7 is the id of the planDetails variable; any other id returns false and leaves the state
        // unchanged.
        if (7 != variableId) {
            return false;
        }
        this.planDetails = (PlanDetails) value;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int valueVisibility;
        String titleKey;
        String titleValue;
        boolean titleKeyEmpty = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock lets a setVariable call during this pass queue its bit for
            // the next pass.
            this.mDirtyFlags = 0;
        }
        PlanDetails planDetails = this.planDetails;
        if ((dirtyFlags & 3) != 0) {
            // A null item is rendered as null key and value texts, with both views visible.
            if (planDetails != null) {
                titleValue = planDetails.getTitle_value();
                titleKey = planDetails.getTitle_key();
            } else {
                titleValue = null;
                titleKey = null;
            }
            // Only an exact empty string hides the value; a null value stays visible with null
            // text. For example, title_value "" gives visibility 8 (GONE), while "Monthly" or null
            // gives 0.
            boolean equals = titleValue != null ? titleValue.equals("") : false;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = equals ? dirtyFlags | 32 : dirtyFlags | 16;
            }
            if (titleKey != null) {
                // A null key leaves titleKeyEmpty false, so the title view stays visible.
                titleKeyEmpty = titleKey.equals("");
            }
            if ((3 & dirtyFlags) != 0) {
                dirtyFlags = titleKeyEmpty ? dirtyFlags | 8 : dirtyFlags | 4;
            }
            // empty texts are hidden (View.GONE)
            if (equals) {
                valueVisibility = 8;
            } else {
                valueVisibility = 0;
            }
        } else {
            // With no dirty bits, the block below is skipped, so these defaults never reach the
            // views.
            titleValue = null;
            titleKey = null;
            valueVisibility = 0;
        }
        if ((dirtyFlags & 3) != 0) {
            ViewExtensions.bindText(this.titleView, titleKey);
            // 8 is View.GONE and 0 is View.VISIBLE, matching the value view's rule.
            this.titleView.setVisibility(titleKeyEmpty ? 8 : 0);
            ViewExtensions.bindText(this.valueView, titleValue);
            this.valueView.setVisibility(valueVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites with bit 1 alone, which executeBindings() treats as a full rebind.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never schedules a rebind.
        return false;
    }
}
