/*
 * Adapts a list of amenity items to a binding-based list; every row uses one preference-view
 * layout, and bindItem adds nothing per row.
 */
package app.subscription;

import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.pojo.AmenitiesItem;
import com.flatmate.R;

import java.util.List;

public final class AmenitiesAdapter2 extends BaseBindingAdapter {

    public final List<AmenitiesItem> items;


    public AmenitiesAdapter2(List<AmenitiesItem> data) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show up in
        // getItemCount and getItem.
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


        return R.layout.item_preference_view;


    }

    @Override
    public void bindItem(final int position, ViewDataBinding viewDataBinding) {
    }
}
