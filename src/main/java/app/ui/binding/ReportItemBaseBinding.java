/*
 * Base for a report choice row. It holds the radio button, the listener and the ReportItem as
 * public fields, and requires subclasses to supply setListener so the listener can be set by its
 * type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import app.subscription.ReportAdapter;

import com.obnozo.ui.pojo.ReportItem;

public abstract class ReportItemBaseBinding extends ViewDataBinding {
    public final RadioButton selectionButton;

    public ReportAdapter.ReportListener mListener;

    public ReportItem mReport;

    public ReportItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RadioButton selectionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectionButton = selectionButton;
    }

    public abstract void setListener(ReportAdapter.ReportListener listener);

}
