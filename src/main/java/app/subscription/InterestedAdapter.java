/*
 * Shows a plain list of strings, each as the text of one interested-item row bound through
 * TextViewBinding.
 */
package app.subscription;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.TextViewBinding;
import com.flatmate.R;

import java.util.List;

public final class InterestedAdapter extends BaseBindingAdapter {
    public final List<String> items;


    public InterestedAdapter(List<String> data) {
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

        return R.layout.item_interested;
    }

    /**
     * Position indexes items directly, so it must be below getItemCount.
     */
    @Override
    public void bindItem(final int position, ViewDataBinding viewDataBinding) {

        // For any other binding type the row's text is not set here.
        if (viewDataBinding instanceof TextViewBinding) {
            TextViewBinding binding = (TextViewBinding) viewDataBinding;

            binding.textView.setText(items.get(position));


        }
    }

}
