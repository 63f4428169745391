/*
 * Fills a subscription plan row and reports purchase-button clicks. The constructor collects
 * eighteen view slots once, stores this binding on the root and requests a full rebind.
 * setVariable() and the two setters store position, plan or listener, set a dirty bit and request
 * a rebind; executeBindings() then takes the bits under the lock and restyles the button from plan
 * and position or rewrites texts and the status icon from the plan alone. Clicks read the current
 * plan and listener in onItemClick().
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.ClickListener;
import app.subscription.SubscriptionPlanAdapter.PlanClickListener;
import com.obnozo.ui.pojo.SubscriptionPlan;
import com.flatmate.R;

/**
 * Binds a SubscriptionPlan to its row. Dirty bits: 0x1 position, 0x2 plan, 0x4 listener, 0x8 full
 * rebind set by invalidateAll(). 0xb (position, plan or full) redraws the button background and text colour.
 * 0xa (plan or full) redraws the texts and the status icon.
 */
public class SubscriptionPlanItemBinding extends SubscriptionPlanBinding2 implements ClickListener.ClickCallback {
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slots 5 to 17 are found by id; slots 0 to 4, the root layout, status icon, plan name,
        // amount and purchase button, come from binding tags.
        viewIds.put(R.id.viewRoot, 5);
        viewIds.put(R.id.tvAmountSymbol, 6);
        viewIds.put(R.id.tvPlanValidity, 7);
        viewIds.put(R.id.viewLine, 8);
        viewIds.put(R.id.tv_post_count, 9);
        viewIds.put(R.id.tv_chat_count, 10);
        viewIds.put(R.id.tv_call_count, 11);
        viewIds.put(R.id.tv_no_google_ad, 12);
        viewIds.put(R.id.iv_google_ads, 13);
        viewIds.put(R.id.tv_no_inapp_ad, 14);
        viewIds.put(R.id.iv_inapp_ads, 15);
        viewIds.put(R.id.rv_plan_details, 16);
        viewIds.put(R.id.tv_plan_valid_till, 17);
    }
    public long dirtyFlags = -1;
    public final RelativeLayout rootLayout;
    public final View.OnClickListener clickListener;
    public SubscriptionPlanItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 slots: the five tagged views plus the thirteen ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIds));
    }

    // Receives the views found once in the layout, indexed by their binding slot.
    private SubscriptionPlanItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (AppCompatButton) bindings[4]
        , (AppCompatImageView) bindings[13]
        , (AppCompatImageView) bindings[15]
        , (AppCompatImageView) bindings[1]
        , (RecyclerView) bindings[16]
        , (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[11]
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[12]
        , (AppCompatTextView) bindings[14]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[17]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[9]
        , (View) bindings[8]
        , (CardView) bindings[5]
        );
        // Clears the binding tags mapBindings used on the five tagged views.
        this.purchaseButton.setTag(null);
        this.statusIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.planNameText.setTag(null);
        this.planAmountText.setTag(null);

        setRootTag(root);
        // Created before invalidateAll() marks flag 0x8, the flag under which executeBindings() attaches it to the button.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    // Applies the position and plan values to the views whose flags are dirty.
    @Override
    public void executeBindings() {
        // Takes and clears the flags in one locked step, so bits set by a setter during this pass
        // schedule another pass rather than being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer position = mPosition;
        SubscriptionPlan plan = mPlan;
        String planIsCurrentPlan = null;
        Drawable drawablePurchaseButtonBackground = null;
        int purchaseButtonTextColor = 0;
        int statusIconVisibility;
        String planAmount;
        String planName;
        String purchaseButtonText;

        // Example: setPosition() alone gives 0x1, which passes this mask but not 0xa, so only the
        // button colours change; setVariable(13) gives 0x2, which passes both; setListener() gives
        // 0x4, which passes neither, so that pass redraws nothing.
        if ((dirtyFlags & 0xbL) != 0) {
            // A null position counts as 0, and a null plan yields style code 0, the active look;
            // only code 1 picks the inactive drawable and black text.
            int positionValue = position == null ? 0 : position.intValue();
            int planSetPurchaseButtonBackground = plan != null ? plan.setPurchaseButtonBackground(positionValue) : 0;
            boolean backgroundInactive = planSetPurchaseButtonBackground == 1;
            if ((dirtyFlags & 0xbL) != 0) {
                if (backgroundInactive) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 2048L;
                }
                else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 1024L;
                }
            }
            purchaseButtonTextColor = ViewDataBinding.getColorFromResource(this.purchaseButton, backgroundInactive ? R.color.app_black : android.R.color.white);
            drawablePurchaseButtonBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.purchaseButton.getContext(),
                    backgroundInactive ? R.drawable.bg_inactive_color_rounded_big : R.drawable.bt_choose_plan_bg);

            // Nested inside the 0xb block, but 0xa is a subset of 0xb, so every plan or
            // full-rebind pass still reaches it.
            if ((dirtyFlags & 0xaL) != 0) {
                int planSetPurchaseButtonText;
                if (plan != null) {
                    // A code of 1 from setPurchaseButtonText() shows the current-plan label; 0
                    // from a null plan or any other value shows the choose label.
                    planSetPurchaseButtonText = plan.setPurchaseButtonText();
                    planAmount = plan.getPlan_amount();
                    planName = plan.getName();
                    planIsCurrentPlan = plan.is_current_plan();
                }
                else {
                    planAmount = null;
                    planName = null;
                    planSetPurchaseButtonText = 0;
                }
                boolean showsCurrentPlanText = planSetPurchaseButtonText == 1;
                if ((dirtyFlags & 0xaL) != 0) {
                    dirtyFlags |= showsCurrentPlanText ? 512L : 256L;
                }
                boolean equals = false;
                if (planIsCurrentPlan != null) {
                    // Only the exact string "1" shows the status icon; otherwise it is made
                    // INVISIBLE, which keeps its layout space.
                    equals = planIsCurrentPlan.equals("1");
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    dirtyFlags |= equals ? 32L : 16L;
                }
                purchaseButtonText = this.purchaseButton.getResources().getString(showsCurrentPlanText ? R.string.current_plan : R.string.choose_this_plan);
                statusIconVisibility = equals ? View.VISIBLE : View.INVISIBLE;
            }
            else {
                // These defaults are never applied, because the views they feed are only written
                // when 0xa is set.
                planName = null;
                planAmount = null;
                statusIconVisibility = 0;
                purchaseButtonText = null;
            }
        }
        else {
            purchaseButtonText = null;
            planName = null;
            planAmount = null;
            statusIconVisibility = 0;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Background and text colour are set together under one mask so the button always gets
            // both parts of the same style.
            this.purchaseButton.setBackground(drawablePurchaseButtonBackground);
            this.purchaseButton.setTextColor(purchaseButtonTextColor);
        }
        // Only a full rebind attaches the listener; the one ClickListener object stays in place
        // for every later plan.
        if ((dirtyFlags & 0x8L) != 0) {
            this.purchaseButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The button text is set here, apart from its colours, because the label depends only
            // on the plan while the colours also depend on position.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseButton, purchaseButtonText);
            this.statusIcon.setVisibility(statusIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.planNameText, planName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.planAmountText, planAmount);
        }
    }
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Reads plan and listener at click time, so the latest values are used without a rebind;
        // with no listener the click is dropped, and a null plan is passed as is.
        SubscriptionPlan plan = this.mPlan;
        PlanClickListener listener = this.mListener;
        if (listener != null) {
            listener.onPlanSelected(plan);
        }
    }
    @Override
    public boolean setVariable(int id, Object variable) {
        // Ids 2 and 3 go through the setters, id 13 stores the plan here, and other ids return
        // false to report them unknown.
        boolean variableSet = true;
        switch(id) {
            case 2 :
                setPosition((Integer) variable);
                break;
            case 13 :
                this.mPlan = (SubscriptionPlan) variable;
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(13);
                super.requestRebind();
                break;
            case 3 :
                setListener((PlanClickListener) variable);
                break;
            default:
                variableSet = false;
            break;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is the full-rebind bit; it lies inside both the 0xb and 0xa masks, so the next
            // pass restyles and refills every bound view and attaches the listener.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public void setPosition(Integer Position) {
        // Bit 0x1 restyles only the button background and text colour, since the texts depend on
        // the plan alone.
        this.mPosition = Position;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Sets only bit 0x4, and no view update in executeBindings() checks that bit.
     */
    @Override
    public void setListener(PlanClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
                dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, as the local field count passed to the base class is 0.
        return false;
    }
}
