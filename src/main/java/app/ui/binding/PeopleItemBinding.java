/*
 * Binds a PeopleItem and a PeopleAdapter.PeopleListener to the views of one people list row.
 * Values arrive through setVariable() or setActions(), and each sets a bit in dirtyFlags and
 * requests a rebind. executeBindings() later reads and clears the bits under the object lock and
 * writes only what they call for. Clicks on the avatar and the row container go through two
 * ClickListener instances back into onItemClick(), which forwards the current item to the current
 * listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.custom.CircleImageView;
import com.obnozo.ui.pojo.PeopleItem;
import com.flatmate.R;

import app.ui.listener.ClickListener;
import app.subscription.PeopleAdapter;
import androidx.databinding.DataBindingComponent;

public class PeopleItemBinding extends ItemBindingBase implements ClickListener.ClickCallback {

    /**
     * Extra view-id-to-slot map passed to mapBindings: the view with id tvPropertyStatus is stored
     * in slot 10 of the 11-slot array.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();

        viewIdToIndex.put(R.id.tvPropertyStatus, 10);
    }

    public final RelativeLayout container;

    public final CardView cardView;

    public final AppCompatTextView statusText;

    public final View.OnClickListener contactClickListener;

    public final View.OnClickListener detailsClickListener;
    /**
     * Bits: 0x1 means the item changed, 0x2 the listener changed and 0x4 a full rebind. The
     * constructor's invalidateAll() replaces the initial -1 with 0x4.
     */
    public long dirtyFlags = -1L;

    public PeopleItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view,
                11, null, viewIdToIndex));
    }

    private PeopleItemBinding(DataBindingComponent dataBindingComponent, View view,
                              Object[] objs) {
        // Slots 0, 1 and 8 become this class's cardView, container and statusText, and the other
        // slots go to the base binding; each view's tag is then cleared.
        super(dataBindingComponent, view, 0,
                (CircleImageView) objs[2],
                (AppCompatTextView) objs[4],
                (AppCompatTextView) objs[5],
                (AppCompatTextView) objs[7],
                (AppCompatTextView) objs[6],
                (AppCompatTextView) objs[10],
                (AppCompatTextView) objs[9],
                (AppCompatTextView) objs[3]);
        this.avatarImage.setTag(null);
        this.cardView = (CardView) objs[0];
        this.cardView.setTag(null);
        this.container = (RelativeLayout) objs[1];
        this.container.setTag(null);
        this.statusText = (AppCompatTextView) objs[8];
        this.statusText.setTag(null);
        this.budgetLabel.setTag(null);
        this.rentText.setTag(null);
        this.lookingForText.setTag(null);
        this.lookingForLabel.setTag(null);
        this.timeAgoText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(view);
        // The ids 2 and 1 come back as internalId in onItemClick(), which uses them to pick the
        // listener method that runs.
        this.contactClickListener = new ClickListener(this, 2);
        this.detailsClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable id 6 is the item and 3 the listener; any other id returns false so the caller
        // knows it was not handled.
        if (6 == variableId) {
            this.item = (PeopleItem) value;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else if (3 == variableId) {
            setActions((PeopleAdapter.PeopleListener) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onItemClick(int internalId, View view) {
        switch (internalId) {
            case 2: {
                // Fields are copied to locals first; the call is skipped when no listener is set,
                // but a null item is still passed on.
                final PeopleAdapter.PeopleListener actions = this.actions;
                final PeopleItem item = this.item;

                boolean canCallImpl = (actions != null);
                if (canCallImpl) {
                    actions.onPersonSelected(item);
                }
                break;
            }

            case 1: {
                final PeopleAdapter.PeopleListener actions = this.actions;
                final PeopleItem item = this.item;

                boolean canCallImpl = (actions != null);
                if (canCallImpl) {
                    actions.onPersonClick(item);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String rent = null;
        String rentWithSymbol;
        String itemViews;
        String lookingFor;
        String timeAgo;
        String name;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final PeopleItem item = this.item;

        // 0x5 combines the item bit and the full-rebind bit. For example setVariable(6, item)
        // leaves flags at 0x1, and 0x1 & 0x5 = 1, so the texts are refreshed while the 0x4-only
        // listener and label block is skipped.
        long fieldFlags = dirtyFlags & 0x5L;
        if (fieldFlags != 0) {
            // With a null item every text, rent included, ends up null and the views are cleared.
            if (item != null) {
                name = item.fetchUserFullName();
                timeAgo = item.getTime_ago();
                itemViews = item.fetchItemViews();
                lookingFor = item.getLooking_for();
                rent = item.getRent();
            } else {
                name = null;
                timeAgo = null;
                itemViews = null;
                lookingFor = null;
            }

            // rent prefixed with the currency symbol
            rentWithSymbol = rent == null ? null
                    : this.rentText.getResources().getString(R.string.rss_symbol) + rent;
        } else {
            rentWithSymbol = null;
            timeAgo = null;
            name = null;
            lookingFor = null;
            itemViews = null;
        }
        // Listeners and fixed labels are set only on a full rebind because they do not depend on
        // the item. A listener change (0x2) alone updates no views, since clicks read this.actions
        // at the moment they happen.
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners
            this.avatarImage.setOnClickListener(contactClickListener);
            this.container.setOnClickListener(detailsClickListener);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.budgetLabel, this.budgetLabel.getResources().getString(R.string.budget));

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lookingForLabel,
                    this.lookingForLabel.getResources().getString(R.string.looking_for) + " ");
        }
        if (fieldFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, itemViews);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rentText, rentWithSymbol);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lookingForText, lookingFor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeAgoText, timeAgo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the flag; 0x4 alone passes both masks in executeBindings, so
            // texts, listeners and labels are all rewritten.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setActions(PeopleAdapter.PeopleListener actions) {
        this.actions = actions;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }
}
