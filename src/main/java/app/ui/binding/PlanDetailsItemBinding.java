/*
 * Shows one PlanDetails row: its title key as text and an icon that marks whether the title value
 * is "1". setVariable() with id 7 stores the value and sets bit 0x1, and invalidateAll() sets 0x2.
 * executeBindings() clears the pending bits under the lock and rewrites both views whenever either
 * bit was set.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.pojo.PlanDetails;
import com.flatmate.R;

import androidx.databinding.DataBindingComponent;

public class PlanDetailsItemBinding extends PlanDetailsBindingBase {

    public final LinearLayout container;

    public final AppCompatTextView titleText;

    public final AppCompatImageView icon;
    public long dirtyFlags = -1L;

    public PlanDetailsItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Three slots, all located through layout tags: 0 is the container, 1 titleText and 2 the
        // icon.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view,
                3, null, null));
    }

    private PlanDetailsItemBinding(DataBindingComponent dataBindingComponent, View view,
                                   Object[] objs) {
        super(dataBindingComponent, view, 0);
        this.container = (LinearLayout) objs[0];
        this.container.setTag(null);
        this.titleText = (AppCompatTextView) objs[1];
        this.titleText.setTag(null);
        this.icon = (AppCompatImageView) objs[2];
        this.icon.setTag(null);
        setRootTag(view);
        // Marks a full rebind so the first pass fills both views even before any PlanDetails is
        // set.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        Drawable iconInt;
        String titleKey;
        boolean isStatusCorrect = false;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PlanDetails planDetails = this.planDetails;

        // 0x3 covers both a new planDetails and a full rebind; with neither set, nothing is read
        // and no view is written.
        long fieldFlags = dirtyFlags & 0x3L;
        if (fieldFlags != 0) {
            // A null planDetails leaves isStatusCorrect false and titleKey null, so the text is
            // cleared and the close icon is shown.
            if (planDetails != null) {
                // read planDetails.getTitle_value()
                final String title_value = planDetails.getTitle_value();
                // when planDetails.getTitle_value().equals("1")
                isStatusCorrect = (title_value != null) ? title_value.equals("1") : false;
                // read planDetails.getTitle_key()
                titleKey = (planDetails != null ? planDetails.getTitle_key() : null);
            } else {
                titleKey = null;
            }
            if (fieldFlags != 0) {
                if (isStatusCorrect) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Only the exact string "1" counts: "1" gives ic_correct_blue, while "0", " 1" or a
            // null title value give ic_close_red.
            if (isStatusCorrect) {

                // correct icon when the status is "1", close icon otherwise
                iconInt = (isStatusCorrect ? androidx.appcompat.content.res.AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_correct_blue) : androidx.appcompat.content.res.AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_close_red));
            } else {

                // correct icon when the status is "1", close icon otherwise
                iconInt = (isStatusCorrect ? androidx.appcompat.content.res.AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_correct_blue) : androidx.appcompat.content.res.AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_close_red));
            }
        } else {
            titleKey = null;
            iconInt = null;
        }
        // Same 0x3 mask as above, so views are written exactly when their values were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleKey);
            this.icon.setImageDrawable(iconInt);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Id 7 is the only variable this layout accepts; other ids return false.
        if (7 == variableId) {
            this.planDetails = (PlanDetails) value;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else {
            return false;
        }
        return true;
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
            // 0x2 passes the 0x3 mask, so a full rebind rewrites both views from whatever
            // planDetails currently holds.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }
}
