/*
 * Lists report messages in a single fixed layout. Binding only hands the shared ReportListener to
 * each row's ReportItemBaseBinding, and nothing else is set per row here.
 */
package app.subscription;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.ReportItemBaseBinding;
import com.obnozo.ui.pojo.ReportItem;
import com.flatmate.R;

import java.util.List;

public final class ReportAdapter extends BaseBindingAdapter {

    public final List<ReportItem> items;
    public final ReportListener listener;

    public ReportAdapter(List<ReportItem> data, ReportListener clickListener) {
        this.items = data;
        // The listener is stored once and given to every row, so all rows share the same instance.
        this.listener = clickListener;

    }

    public interface ReportListener {
        void onReportClick(ReportItem item);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getLayoutResId(int viewType) {

        return R.layout.item_report_message;
    }

    @Override
    public void bindItem(final int position, ViewDataBinding viewDataBinding) {
        // Bindings of any other class get no listener.
        if (viewDataBinding instanceof ReportItemBaseBinding) {
            ReportItemBaseBinding binding = (ReportItemBaseBinding) viewDataBinding;

            binding.setListener(listener);


        }
    }
}
