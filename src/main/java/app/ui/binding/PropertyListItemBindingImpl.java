/*
 * Fills a property card from a PropertyItem and sends taps on its container to the presenter.
 * Three dirty bits drive executeBindings: 1 for a new property, 2 for a new presenter and 4 for a
 * full refresh. Text is rewritten when bit 1 or 4 is set, and the click listener is attached only
 * on bit 4. Bit 2 only schedules a pass, because onItemClick reads the presenter and the property
 * when the tap happens.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.subscription.PropertyAdapter.PropertyListener;
import app.ui.listener.ClickListener;

import com.obnozo.ui.pojo.PropertyItem;
import com.flatmate.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PropertyListItemBindingImpl extends PropertyListItemBinding implements ClickListener.ClickCallback {

    /**
     * Views known only by id take slots 9 to 17. Slots 0 to 8 are the tagged views, and there are
     * no includes.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rlFlatList, 9);
        sViewsWithIds.put(R.id.viewVertical, 10);
        sViewsWithIds.put(R.id.viewHorizontal, 11);
        sViewsWithIds.put(R.id.ivImage1, 12);
        sViewsWithIds.put(R.id.cvImageTwo, 13);
        sViewsWithIds.put(R.id.ivImage2, 14);
        sViewsWithIds.put(R.id.cvImageThree, 15);
        sViewsWithIds.put(R.id.ivImage3, 16);
        sViewsWithIds.put(R.id.tvPropertyStatus, 17);
    }

    public long mDirtyFlags = -1L;
    /**
     * The root card at slot 0, held only by this class.
     */
    @NonNull
    public final CardView cardView;
    /**
     * Receives fetchItemViews(). Declared here rather than in the base.
     */
    @NonNull
    public final AppCompatTextView tvItemViews;
    /**
     * One listener, built in the constructor with this binding as the callback and the id 1, and
     * reused on every pass.
     */
    @Nullable
    public final View.OnClickListener containerClickListener;

    public PropertyListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 18 slots are the largest index in the id map, 17, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private PropertyListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[15]
                , (CardView) bindings[13]
                , (ImageView) bindings[12]
                , (ImageView) bindings[14]
                , (ImageView) bindings[16]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[1]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[17]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[8]
                , (View) bindings[11]
                , (View) bindings[10]
        );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.tvItemViews = (AppCompatTextView) bindings[7];
        this.tvItemViews.setTag(null);
        this.container.setTag(null);
        this.tvAddress.setTag(null);
        this.tvAvailableFor.setTag(null);
        this.tvTitle.setTag(null);
        this.tvPostTime.setTag(null);
        this.tvPrice.setTag(null);
        this.tvPropertyType.setTag(null);
        setRootTag(root);
        this.containerClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-refresh bit; it replaces the starting -1 in the constructor.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The property is assigned inline because the base declares no abstract setProperty. Id 3
        // goes to setPresenter, and any other id returns false without touching state.
        if (8 == variableId) {
            this.property = (PropertyItem) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(8);
            super.requestRebind();
        } else {
            if (3 != variableId) {
                return false;
            }
            setPresenter((PropertyListener) variable);
        }
        return true;
    }

    /**
     * Sets bit 2 only. executeBindings has no step for that bit alone, but the request still runs
     * a pass.
     */
    @Override
    public void setPresenter(@Nullable PropertyListener presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields are bound here
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes made during the pass schedule a new one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PropertyItem property = this.property;

        String propertyFetchPropertyTitle = null;
        String propertyFetchAvailableFor = null;
        String propertyTotalRent = null;
        // Mask 5 is bits 1 and 4, a new property or a full refresh. A presenter change alone
        // leaves all text as it is.
        if ((dirtyFlags & 5L) != 0) {
            if (property != null) {

                propertyFetchPropertyTitle = property.fetchPropertyTitle();
                propertyTotalRent = property.getTotal_rent();
                propertyFetchAvailableFor = property.fetchAvailableFor();
            }
        }

        String address = null;
        if ((dirtyFlags & 5L) != 0) {
            if (property != null) {

                address = property.getAddress();
            }
        }
        String price;
        String availableFor;

        if ((dirtyFlags & 5L) != 0) {
            // With a null property or a null rent, this reads as the symbol followed by the text
            // null, because of Java string concatenation.
            price = this.tvPrice.getResources().getString(R.string.rss_symbol) + propertyTotalRent;
        } else {
            price = null;
        }
        if ((dirtyFlags & 5L) != 0) {
            // Puts a single space between the resource text and the value. For a value of
            // Students, the result is the available_for_ string, a space, then Students; a null
            // value ends in the text null.
            availableFor = this.tvAvailableFor.getResources().getString(R.string.available_for_) + " " + propertyFetchAvailableFor;
        } else {
            availableFor = null;
        }
        String itemViews = null;
        if ((dirtyFlags & 5L) != 0) {
            if (property != null) {

                itemViews = property.fetchItemViews();
            }
        }
        String propertyFetchPostTimeAgo = null;
        if ((dirtyFlags & 5L) != 0) {
            if (property != null) {

                propertyFetchPostTimeAgo = property.fetchPostTimeAgo();
            }
        }
        String propertyType = null;
        if ((dirtyFlags & 5L) != 0) {
            if (property != null) {

                propertyType = property.fetchPropertyType();
            }
        }

        // Seven views get text here; tvPropertyStatus is not among them.
        if ((dirtyFlags & 5L) != 0) {
            TextViewBindingAdapter.setText(this.tvAddress, address);
            TextViewBindingAdapter.setText(this.tvAvailableFor, availableFor);
            TextViewBindingAdapter.setText(this.tvItemViews, itemViews);
            TextViewBindingAdapter.setText(this.tvPostTime, propertyFetchPostTimeAgo);
            TextViewBindingAdapter.setText(this.tvPrice, price);
            TextViewBindingAdapter.setText(this.tvPropertyType, propertyType);
            TextViewBindingAdapter.setText(this.tvTitle, propertyFetchPropertyTitle);
        }
        // Only a full refresh attaches the listener, and the constructor's invalidateAll
        // guarantees one such pass.
        if ((dirtyFlags & 4L) != 0) {

            this.container.setOnClickListener(containerClickListener);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {

        // Both values are read at tap time, and the property passed on may be null if none was
        // set.
        PropertyItem property = this.property;
        PropertyListener presenter = this.presenter;

        boolean presenterNull = (presenter) != (null);
        // True when a presenter exists; without one, the tap is dropped.
        if (presenterNull) {

            presenter.onPropertyClick(property);
        }
    }
}
