/*
 * Shows plan details, picking a boolean-style or text-style row layout from each item's title
 * type; bindItem adds no per-row logic.
 */
package app.subscription;

import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.pojo.PlanDetails;
import com.flatmate.R;

import java.util.List;

public final class PlanDetailsAdapter extends BaseBindingAdapter {

    public final List<PlanDetails> items;

    public PlanDetailsAdapter(List<PlanDetails> data) {
        this.items = data;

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
        // Only an exact "boolean_type" picks the boolean layout; any other value, including null,
        // gets the text layout.
        if ("boolean_type".equals(items.get(viewType).getTitle_type())) {
            return R.layout.item_plan_details_boolean;
        } else {
            return R.layout.item_plan_details_text;
        }


    }

    @Override
    public void bindItem(final int position, ViewDataBinding viewDataBinding) {
    }
}
