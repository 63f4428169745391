/*
 * Binds a subscription plan card: the plan's name, a price line, an active-post line and a status
 * icon shown only for the selected plan. Ids 13 and 3 store the plan and the listener directly in
 * setVariable; each marks a bit and requests a rebind. executeBindings derives all texts and the
 * icon visibility from the plan in one block and writes them together. On a full invalidate it
 * also attaches the click listener to the select button, whose clicks pass the stored plan to
 * onPlanSelected.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.ClickListener;
import app.subscription.SubscriptionPlanAdapter;

import com.obnozo.ui.pojo.SubscriptionPlan;
import com.flatmate.R;

public class SubscriptionPlanBinding extends SubscriptionPlanBaseBinding implements ClickListener.ClickCallback {

    /**
     * Bits: 0x1 plan, 0x2 listener, 0x4 full invalidate.
     */
    public long dirtyFlags = -1;

    public final RelativeLayout cardView;

    public final RelativeLayout selectButtonView;

    public final AppCompatImageView statusIcon;
    public final View.OnClickListener clickListener;

    public SubscriptionPlanBinding(DataBindingComponent bindingComponent, View root) {
        // Six tagged slots with no id map: root card, select button, name, active-post text,
        // active-post-count text and status icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    // the views are mapped once and handed over here
    private SubscriptionPlanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 2 and 3 become activePostCountText, nameText and activePostText in the base
        // class, in that order.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                );
        this.cardView = (RelativeLayout) bindings[0];
        this.cardView.setTag(null);
        this.selectButtonView = (RelativeLayout) bindings[1];
        this.selectButtonView.setTag(null);
        this.statusIcon = (AppCompatImageView) bindings[5];
        this.statusIcon.setTag(null);
        this.activePostCountText.setTag(null);
        this.nameText.setTag(null);
        this.activePostText.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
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
        if (13 == variableId) {
            this.mPlan = (SubscriptionPlan) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(13);
            super.requestRebind();
        }
        else if (3 == variableId) {
            this.mListener = (SubscriptionPlanAdapter.PlanClickListener) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void onItemClick(int flag, View view) {
        SubscriptionPlan plan = mPlan;
        SubscriptionPlanAdapter.PlanClickListener listener = mListener;
            boolean listenerJavaLangObjectNull = false;

            listenerJavaLangObjectNull = (listener) != (null);
            // With no listener the click is ignored; a null plan is still passed on.
            if (listenerJavaLangObjectNull) {

                listener.onPlanSelected(plan);
            }

    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a plan set during this pass marks a
        // new bit for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean propPlanSelected = false;
        SubscriptionPlan plan = mPlan;
        java.lang.String activePostCountTextAndroidStringRupeeSymbolPlanPlanAmount = null;
        int statusIconAndroidVisibilityVISIBLEStatusIconAndroidVisibilityGONE = 0;
        java.lang.String propPlanName = null;
        java.lang.String propPlanPlanAmount = null;
        java.lang.String planFetchActivePostCount = null;

        // 0x5 means plan or full invalidate. A listener-only change (0x2) recomputes nothing,
        // since clicks read mListener directly. Every derived value below is built inside this
        // block, so with neither bit set they all keep their defaults and are not written.
        if ((dirtyFlags & 0x5L) != 0) {

                // With no plan the name, amount and count stay null and selected stays false.
                if (plan != null) {
                    // read plan.fetchActivePostCount()
                    planFetchActivePostCount = plan.fetchActivePostCount();
                    // read plan.planAmount
                    propPlanPlanAmount = plan.getPlan_amount();
                    // read plan.name
                    propPlanName = plan.getName();
                    // read plan.selected
                    propPlanSelected = plan.isSelected();
                }
        if((dirtyFlags & 0x5L) != 0) {
            if(propPlanSelected) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

                // read plan.fetchActivePostCount() + " "
                planFetchActivePostCount = app.util.text.format.Strings.concat(planFetchActivePostCount, " ");
                // read R.string.rss_symbol + plan.planAmount
                activePostCountTextAndroidStringRupeeSymbolPlanPlanAmount = this.activePostCountText.getResources().getString(R.string.rss_symbol) + propPlanPlanAmount;
                // read plan.selected ? View.VISIBLE : View.GONE
                statusIconAndroidVisibilityVISIBLEStatusIconAndroidVisibilityGONE = ((propPlanSelected) ? (View.VISIBLE) : (View.GONE));
                // read (plan.fetchActivePostCount() + " ") + (getResources().getString(R.string.active_post))
                planFetchActivePostCount = app.util.text.format.Strings.builderOf(planFetchActivePostCount).append(this.activePostText.getResources().getString(R.string.active_post)).toString();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener goes on the select button, not on the whole card.
            this.selectButtonView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.statusIcon.setVisibility(statusIconAndroidVisibilityVISIBLEStatusIconAndroidVisibilityGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activePostCountText, activePostCountTextAndroidStringRupeeSymbolPlanPlanAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, propPlanName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activePostText, planFetchActivePostCount);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
