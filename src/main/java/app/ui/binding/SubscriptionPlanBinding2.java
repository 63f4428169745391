/*
 * Abstract binding base for a subscription plan row: it forwards the binding component, root and
 * field count to ViewDataBinding and keeps seventeen view references plus three data fields, the
 * plan, its list position and a click listener. The subclass assigns those fields, redraws views
 * from them and passes clicks on to the listener.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.subscription.SubscriptionPlanAdapter.PlanClickListener;
import com.obnozo.ui.pojo.SubscriptionPlan;

public abstract class SubscriptionPlanBinding2 extends ViewDataBinding {
    /**
     * No abstract setter exists for this; the subclass assigns it in setVariable() under id 13.
     */
    public SubscriptionPlan mPlan;

    /**
     * Boxed, so it can be null; the subclass treats null as position 0 when choosing the button
     * style.
     */
    public Integer mPosition;

    /**
     * Read when the purchase button is clicked; while null, clicks do nothing.
     */
    public PlanClickListener mListener;

    public final AppCompatButton purchaseButton;

    public final AppCompatImageView googleAdsIcon;

    public final AppCompatImageView inAppAdsIcon;

    public final AppCompatImageView statusIcon;

    /**
     * Only held here; executeBindings() in the subclass never sets this list's adapter or items.
     */
    public final RecyclerView planDetailsList;

    public final AppCompatTextView amountSymbolText;

    public final AppCompatTextView callCountText;

    public final AppCompatTextView chatCountText;

    public final AppCompatTextView noGoogleAdText;

    public final AppCompatTextView noInAppAdText;

    public final AppCompatTextView planNameText;

    public final AppCompatTextView planValidTillText;

    public final AppCompatTextView planValidityText;

    public final AppCompatTextView planAmountText;

    public final AppCompatTextView postCountText;

    public final View lineView;

    /**
     * The card found by id in slot 5; the outer RelativeLayout root is kept by the subclass, not
     * here.
     */
    public final CardView rootCard;

    /**
     * Takes views in an order unrelated to their slots; the subclass constructor casts each from
     * its slot.
     */
    public SubscriptionPlanBinding2(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatButton purchaseButton, AppCompatImageView googleAdsIcon, AppCompatImageView inAppAdsIcon,
        AppCompatImageView statusIcon, RecyclerView planDetailsList, AppCompatTextView amountSymbolText,
        AppCompatTextView callCountText, AppCompatTextView chatCountText, AppCompatTextView noGoogleAdText,
        AppCompatTextView noInAppAdText, AppCompatTextView planNameText, AppCompatTextView planValidTillText,
        AppCompatTextView planValidityText, AppCompatTextView planAmountText, AppCompatTextView postCountText, View lineView,
        CardView rootCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.purchaseButton = purchaseButton;
        this.googleAdsIcon = googleAdsIcon;
        this.inAppAdsIcon = inAppAdsIcon;
        this.statusIcon = statusIcon;
        this.planDetailsList = planDetailsList;
        this.amountSymbolText = amountSymbolText;
        this.callCountText = callCountText;
        this.chatCountText = chatCountText;
        this.noGoogleAdText = noGoogleAdText;
        this.noInAppAdText = noInAppAdText;
        this.planNameText = planNameText;
        this.planValidTillText = planValidTillText;
        this.planValidityText = planValidityText;
        this.planAmountText = planAmountText;
        this.postCountText = postCountText;
        this.lineView = lineView;
        this.rootCard = rootCard;
    }

    /**
     * Implemented by the subclass to store the position, set its dirty bit and request a rebind.
     */
    public abstract void setPosition(Integer position);

    public abstract void setListener(PlanClickListener listener);
}
