/*
 * Lists blocked users through data binding. Each row uses either a load-more layout or a
 * blocked-user layout, chosen from the item's id. User rows receive the click listener and an
 * avatar loaded by Glide, and the listener passed to the constructor is shared by every row.
 */
package app.subscription;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.UserDetailsBaseBinding;
import com.obnozo.ui.App;
import com.obnozo.ui.pojo.UserDetails;
import com.flatmate.R;

import java.util.List;

public final class BlockedUsersAdapter extends BaseBindingAdapter {

    public final List<UserDetails> items;
    public final UserClickListener listener;

    public BlockedUsersAdapter(List<UserDetails> data, UserClickListener clickListener) {
        this.items = data;
        this.listener = clickListener;
    }

    public interface UserClickListener {
        void onUserClick(UserDetails userDetails);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The viewType argument is used directly as an index into items, so it must be a valid
     * position in the list.
     */
    @Override
    public int getLayoutResId(int viewType) {
        // An empty id marks the load-more row
        if (items.get(viewType).getId().equals("")) {
            return R.layout.row_load_more_with_binding;
        } else {
            return R.layout.item_blocked_users;
        }
    }

    @Override
    public void bindItem(final int position, ViewDataBinding viewDataBinding) {
        // Bindings of any other type are left untouched; only user rows get the listener and the
        // avatar.
        if (viewDataBinding instanceof UserDetailsBaseBinding) {
            UserDetailsBaseBinding binding = (UserDetailsBaseBinding) viewDataBinding;

            binding.setListener(listener);
            final UserDetails details = items.get(position);

            // The same placeholder drawable shows while the image loads and again if the load
            // fails.
            com.bumptech.glide.Glide.with(App.instance).load(details.getImage()).placeholder(R.drawable.user_placeholder).error(R.drawable.user_placeholder)
                    .into(binding.avatarImage);
        }
    }
}
