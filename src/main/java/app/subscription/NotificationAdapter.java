/*
 * Lists notifications through data binding, choosing a load-more layout or a notification layout
 * for each item. Notification rows share one listener: the binding receives it, and a long-click
 * handler on the root layout calls it with the row's item. The avatar is hidden when the item's
 * image is an empty string. Otherwise Glide loads it, falling back to the launcher icon.
 */
package app.subscription;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.NotificationBinding;
import com.obnozo.ui.App;
import com.obnozo.ui.pojo.NotificationItem;
import com.flatmate.R;

import java.util.List;

public final class NotificationAdapter extends BaseBindingAdapter {

    public final List<NotificationItem> items;
    public final NotificationListener listener;

    public NotificationAdapter(List<NotificationItem> data, NotificationListener clickListener) {
        this.items = data;
        this.listener = clickListener;
    }

    public interface NotificationListener {
        void onNotificationClick(NotificationItem item);

        void onNotificationLongClick(NotificationItem item);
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

        // An empty id marks the load-more row
        if (items.get(viewType).getId().equals("")) {
            return R.layout.row_load_more_with_binding;
        } else {
            return R.layout.item_notification;
        }
    }

    @Override
    public void bindItem(final int position, ViewDataBinding viewDataBinding) {
        if (viewDataBinding instanceof NotificationBinding) {
            NotificationBinding binding = (NotificationBinding) viewDataBinding;
            binding.setListener(listener);
            final NotificationItem notification = items.get(position);


            // The handler captures this row's item, so a long press reports the notification bound
            // at this position.
            binding.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onNotificationLongClick(notification);
                    // Returning true consumes the long press, so no ordinary click is dispatched
                    // after it.
                    return true;
                }
            });


            // The literal is compared first, so a null image does not throw and takes the visible
            // branch instead.
            if ("".equals(notification.fetchNotificationImage())) {
                binding.avatarImage.setVisibility(View.GONE);
            } else {
                binding.avatarImage.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(App.instance).load(notification.fetchNotificationImage()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                        .into(binding.avatarImage);
            }


        }
    }

}
