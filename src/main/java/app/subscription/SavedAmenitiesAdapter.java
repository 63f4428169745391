/*
 * Shows a grid of amenity tiles, all in item_amenities_save, each showing its icon with a
 * highlighted background when the item is selected. bindItem gives every binding the click
 * listener and the adapter's type string. joinSelectedAmenityNames turns the selected items into
 * one comma-separated list of names.
 */
package app.subscription;

import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.pojo.AmenitiesItem;
import com.flatmate.R;

import app.ui.binding.AmenityImageBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SavedAmenitiesAdapter extends BaseBindingAdapter {
    public final List<AmenitiesItem> amenities;
    /**
     * One value for the whole adapter; bindItem stores it in each row's binding as the amenity
     * name.
     */
    public final String type;
    public final AmenityClickListener listener;

    public interface AmenityClickListener {
        void onAmenityClick(AmenitiesItem dataModel, String type);
    }

    public SavedAmenitiesAdapter(List<AmenitiesItem> data, AmenityClickListener clickListener, String type) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        Intrinsics.checkNotNullParameter(type, "type");
        amenities = data;
        listener = clickListener;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return amenities.size();
    }

    @Override
    public int getLayoutResId(int i) {
        return R.layout.item_amenities_save;
    }

    @Override
    public Object getItem(int i) {
        return amenities.get(i);
    }

    @Override
    public void bindItem(int i, ViewDataBinding viewDataBinding) {
        Intrinsics.checkNotNullParameter(viewDataBinding, "viewDataBinding");

        if (viewDataBinding instanceof AmenityImageBinding) {
            AmenitiesItem item = amenities.get(i);
            AmenityImageBinding binding = (AmenityImageBinding) viewDataBinding;
            // getIconPath is used directly as a drawable resource id.
            binding.ivAmenityIcon.setImageResource(item.getIconPath());
            binding.setPresenter(listener);
            binding.setAmenityName(type);

            // Both branches set a background, so a recycled tile does not keep the previous item's
            // highlight.
            if (item.getItemSelected()) {
                binding.ivAmenityIcon.setBackgroundResource(R.drawable.rounded_bg_light_blue_border);
            } else {
                binding.ivAmenityIcon.setBackgroundResource(R.drawable.rounded_bg_white);
            }
        }
    }

    /**
     * Walks the list in order and joins the names of selected items with commas. For example,
     * selected Wifi and Parking with Gym unselected give "Wifi,Parking"; with no selected items
     * the result is the empty string.
     */
    public final String joinSelectedAmenityNames() {
        List<AmenitiesItem> list = amenities;
        String str = "";

        for (AmenitiesItem item : list) {
            if (item.getItemSelected()) {
                // An empty result so far marks the first selected name, which goes in without a
                // comma in front of it.
                if (str.equals("")) {
                    str = item.getName();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(str);
                    builder.append(',');
                    builder.append(item.getName());
                    str = builder.toString();
                }
            }
        }
        return str;
    }
}
