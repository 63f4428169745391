/*
 * Base for a subscription plan card. It stores the bound plan and the click listener as public
 * fields, plus three text views that the subclass maps and passes in. The field names do not
 * decide their content; the subclass chooses which text each one shows.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.subscription.SubscriptionPlanAdapter;

import com.obnozo.ui.pojo.SubscriptionPlan;

public abstract class SubscriptionPlanBaseBinding extends ViewDataBinding {
    public SubscriptionPlan mPlan;

    public SubscriptionPlanAdapter.PlanClickListener mListener;

    public final AppCompatTextView activePostCountText;
    public final AppCompatTextView nameText;
    public final AppCompatTextView activePostText;

    public SubscriptionPlanBaseBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatTextView activePostCountText, AppCompatTextView nameText,
        AppCompatTextView activePostText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activePostCountText = activePostCountText;
        this.nameText = nameText;
        this.activePostText = activePostText;
    }

}
