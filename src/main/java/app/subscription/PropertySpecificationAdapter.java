/*
 * Lists property specifications in one fixed layout and colours each row's name: yellow for the
 * first row and tv_selecte_color for all later rows. Both colours are resolved from the
 * application context at bind time.
 */
package app.subscription;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.SpecificationItemBinding;
import com.obnozo.ui.App;
import com.obnozo.ui.pojo.PropertySpecification;
import com.flatmate.R;

import java.util.List;

public final class PropertySpecificationAdapter extends BaseBindingAdapter {

    public final List<PropertySpecification> items;


    public PropertySpecificationAdapter(List<PropertySpecification> data) {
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

        return R.layout.item_property_specification;
    }

    @Override
    public void bindItem(final int position, ViewDataBinding viewDataBinding) {

        // Only SpecificationItemBinding rows are coloured; other binding types are left unchanged.
        if (viewDataBinding instanceof SpecificationItemBinding) {
            SpecificationItemBinding binding = (SpecificationItemBinding) viewDataBinding;


            // The first specification is highlighted
            if (position == 0) {
                // For example, in a five-item list only position 0 gets yellow and positions 1 to
                // 4 get the other colour. Both branches set a colour, so no row keeps an older
                // one.
                binding.tvSpecificationName.setTextColor(androidx.core.content.ContextCompat.getColor(App.instance.getApplicationContext(), R.color.yellow_color));
            } else {
                binding.tvSpecificationName.setTextColor(androidx.core.content.ContextCompat.getColor(App.instance.getApplicationContext(), R.color.tv_selecte_color));
            }


        }
    }

}
