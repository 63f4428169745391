/*
 * Declares an abstract binding base for a people row that keeps final references to an avatar and
 * seven text views, plus two mutable variables, item and actions. The views are fixed at
 * construction, while a subclass decides through setActions how a new listener reaches them.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.subscription.PeopleAdapter;

import com.obnozo.ui.custom.CircleImageView;
import com.obnozo.ui.pojo.PeopleItem;

/**
 * Base for a people row (item_people): the avatar, the seven text views and the item and actions
 * variables. statusText is the owner-only status badge (tvPropertyStatus).
 */
public abstract class ItemBindingBase extends ViewDataBinding {
    /**
     * Public and never assigned in this class; nothing here reads it.
     */
    public PeopleItem item;

    public PeopleAdapter.PeopleListener actions;

    public final CircleImageView avatarImage;
    public final AppCompatTextView budgetLabel;
    public final AppCompatTextView rentText;
    public final AppCompatTextView lookingForText;
    public final AppCompatTextView lookingForLabel;
    public final AppCompatTextView statusText;
    public final AppCompatTextView timeAgoText;
    public final AppCompatTextView nameText;

    /**
     * The first three arguments go unchanged to ViewDataBinding; the views must come in field
     * order, since the seven text views share one type and a swapped pair would still compile.
     */
    public ItemBindingBase(Object bindingComponent, View root, int localFieldCount,
        CircleImageView avatarImage, AppCompatTextView budgetLabel, AppCompatTextView rentText,
        AppCompatTextView lookingForText, AppCompatTextView lookingForLabel, AppCompatTextView statusText,
        AppCompatTextView timeAgoText, AppCompatTextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.budgetLabel = budgetLabel;
        this.rentText = rentText;
        this.lookingForText = lookingForText;
        this.lookingForLabel = lookingForLabel;
        this.statusText = statusText;
        this.timeAgoText = timeAgoText;
        this.nameText = nameText;
    }

    public abstract void setActions(PeopleAdapter.PeopleListener actions);
}
