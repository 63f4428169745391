/*
 * Feeds a list of AmenitiesItem objects to BaseBindingAdapter, with one row per item and every row
 * using the item_amenities_view layout.
 */
package app.subscription;

import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.pojo.AmenitiesItem;
import com.flatmate.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AmenitiesAdapter extends BaseBindingAdapter {
    public final List<AmenitiesItem> amenities;

    /**
     * Keeps the caller's list itself, so later changes to that list show up once the adapter is
     * notified.
     */
    public AmenitiesAdapter(List<AmenitiesItem> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        amenities = data;
    }

    @Override
    public int getItemCount() {
        return amenities.size();
    }

    @Override
    public int getLayoutResId(int i) {
        return R.layout.item_amenities_view;
    }

    @Override
    public Object getItem(int i) {
        return amenities.get(i);
    }

    @Override
    public void bindItem(int i, ViewDataBinding viewDataBinding) {
         // Only rejects a null binding with Kotlin's null-parameter exception; nothing else is set
         // for the row in this method.
         Intrinsics.checkNotNullParameter(viewDataBinding, "viewDataBinding");
    }
}
