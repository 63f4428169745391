/*
 * Abstract binding base for a notification row: it forwards the binding component, root and field
 * count to ViewDataBinding, keeps the avatar, three text views and the root layout, and holds the
 * item and listener that the subclass reads when it binds and when the row is clicked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.subscription.NotificationAdapter.NotificationListener;
import com.obnozo.ui.custom.CircleImageView;
import com.obnozo.ui.pojo.NotificationItem;

/**
 * Base for a notification row. mNotification and mListener are plain fields. Only the listener has
 * an abstract setter; the subclass sets the notification in setVariable().
 */
public abstract class NotificationBinding extends ViewDataBinding {
    public NotificationBinding(Object bindingComponent, View root, int localFieldCount
        , CircleImageView avatarImage, RelativeLayout rootLayout, AppCompatTextView messageText, AppCompatTextView titleText, AppCompatTextView dateText) {
        super(bindingComponent, root, localFieldCount
            );
        this.avatarImage = avatarImage;
        this.rootLayout = rootLayout;
        this.messageText = messageText;
        this.titleText = titleText;
        this.dateText = dateText;
    }
    public NotificationItem mNotification;
    public NotificationListener mListener;
    public final CircleImageView avatarImage;
    public final RelativeLayout rootLayout;
    public final AppCompatTextView messageText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView dateText;

    /**
     * NotificationItemBinding implements this by storing the listener, setting its own dirty bit
     * and requesting a rebind.
     */
    public abstract void setListener(NotificationListener listener);
}
