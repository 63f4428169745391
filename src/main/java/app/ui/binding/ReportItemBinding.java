/*
 * Binds one report option as a radio button whose checked state and text come from a ReportItem.
 * Id 3 goes through setListener and id 11 stores the item; both mark a dirty bit and request a
 * rebind. executeBindings copies the selected flag and the message into the button. On a full
 * invalidate it also attaches the click listener to the button, whose clicks hand the stored item
 * to onReportClick.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.ClickListener;
import app.subscription.ReportAdapter;

import com.obnozo.ui.pojo.ReportItem;

public class ReportItemBinding extends ReportItemBaseBinding implements ClickListener.ClickCallback {

    /**
     * Bits: 0x1 listener, 0x2 report, 0x4 full invalidate.
     */
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;
    public final View.OnClickListener clickListener;

    public ReportItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two tagged slots: slot 0 is the root layout and slot 1 is the radio button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    // the views are mapped once and handed over here
    private ReportItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RadioButton) bindings[1]);

        this.selectionButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        if (3 == variableId) {
            setListener((ReportAdapter.ReportListener) variable);
        }
        else if (11 == variableId) {
            this.mReport = (ReportItem) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(11);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(ReportAdapter.ReportListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int flag, View view) {
        ReportAdapter.ReportListener listener = mListener;
        ReportItem report = mReport;
            boolean listenerJavaLangObjectNull = false;

            listenerJavaLangObjectNull = (listener) != (null);
            // With no listener the click is dropped; the report may be null and is passed as is.
            if (listenerJavaLangObjectNull) {

                listener.onReportClick(report);
            }

    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean propReportItemSelected = false;
        ReportItem report = mReport;
        java.lang.String propReportMessage = null;

        // 0x6 means report or full invalidate. A listener-only change (0x1) skips all view work,
        // since onItemClick reads mListener at click time. With no report the button is unchecked
        // and its text is set from null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (report != null) {
                    // read property.report.itemSelected
                    propReportItemSelected = report.getItemSelected();
                    // read property.report.message
                    propReportMessage = report.getMessage();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            CompoundButton checkedButton = this.selectionButton;
            // Skips setChecked when the button already shows the wanted state, so an unchanged
            // item leaves the button alone.
            if (checkedButton.isChecked() != propReportItemSelected) {
                checkedButton.setChecked(propReportItemSelected);
            }
            // The message goes into the radio button's own text, since RadioButton is a TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectionButton, propReportMessage);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is placed on the button rather than the root layout.
            this.selectionButton.setOnClickListener(clickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
