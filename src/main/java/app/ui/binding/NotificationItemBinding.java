/*
 * Fills a notification row from a NotificationItem and forwards row clicks to a
 * NotificationListener. setVariable() and setListener() store values in the base-class fields, set
 * dirty bits and request a rebind; executeBindings() later takes and clears the bits under the
 * lock and redraws only the parts they cover.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.ClickListener;
import app.subscription.NotificationAdapter.NotificationListener;
import com.obnozo.ui.custom.CircleImageView;
import com.obnozo.ui.pojo.NotificationItem;
import com.flatmate.R;

/**
 * Binds a NotificationItem to its row. Dirty bits: 0x1 notification, 0x2 listener, 0x4 full rebind
 * set by invalidateAll(). 0x5 redraws the background and texts. 0x4 alone attaches the click listener.
 */
public class NotificationItemBinding extends NotificationBinding implements ClickListener.ClickCallback {
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Only the avatar is found by id, in slot 4; slots 0 to 3, the root and three text views,
        // come from binding tags.
        viewIds.put(R.id.ivUserImage, 4);
    }
    public long dirtyFlags = -1;
    public final View.OnClickListener clickListener;
    public NotificationItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    // Receives the views found once in the layout, indexed by their binding slot.
    private NotificationItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 0 root, 1 title, 2 message, 3 date, 4 avatar; the constructor argument
        // order differs.
        super(bindingComponent, root, 0
        , (CircleImageView) bindings[4]
        , (RelativeLayout) bindings[0]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[3]
        );
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);

        setRootTag(root);
        // Wraps this callback with source id 1; onItemClick() ignores the id since this row has
        // one clickable view.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    // Applies the notification values to the views whose flags are dirty.
    @Override
    public void executeBindings() {
        // Copies and resets the flags inside the lock, so a setter that runs during this pass sets
        // fresh bits and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NotificationItem notification = mNotification;
        int backgroundColor = 0;
        String message = null;
        String title;
        String formatedDate;

        // Example: a fresh row gets 4 from invalidateAll() and 1 from setVariable(5), so 5 passes
        // this mask and the click check below; a later new item gives 1 alone, redrawing texts and
        // background but not reattaching the listener.
        if ((dirtyFlags & 0x5L) != 0) {
            String readStatus = null;
            // A null notification leaves title, message and date null and counts as unread.
            if (notification != null) {
                readStatus = notification.getRead_status();
                title = notification.getTitle();
                message = notification.getMessage();
                formatedDate = notification.getFormated_date();
            }
            else {
                formatedDate = null;
                title = null;
            }

            boolean isRead = false;
            if (readStatus != null) {
                // Only the exact string "1" counts as read; null or any other value counts as
                // unread.
                isRead = readStatus.equals("1");
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (isRead) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Read notifications get a white background, unread ones a light grey one.
            backgroundColor = ViewDataBinding.getColorFromResource(this.rootLayout, isRead ? R.color.white : R.color.app_bg_light_grey);
        }
        else {
            formatedDate = null;
            title = null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, message);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, formatedDate);
        }
        // Only the full-rebind bit attaches the listener, since the same listener object serves
        // every later item.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Reads both fields at click time; with no listener the click is dropped, and a null
        // notification is passed on as is.
        NotificationItem notification = this.mNotification;
        NotificationListener listener = this.mListener;
        if (listener != null) {
            listener.onNotificationClick(notification);
        }
    }
    @Override
    public boolean setVariable(int id, Object variable) {
        // Id 5 stores the notification here, id 3 goes through setListener(), and any other id is
        // reported as unknown by returning false.
        boolean variableSet = true;
        switch(id) {
            case 5 :
                this.mNotification = (NotificationItem) variable;
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(5);
                super.requestRebind();
                break;
            case 3 :
                setListener((NotificationListener) variable);
                break;
            default:
                variableSet = false;
            break;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 4 is the full-rebind bit and also matches the 0x5 mask, so the first executeBindings() after it fills
     * every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Sets bit 0x2 only. executeBindings() redraws nothing for it, since clicks read mListener directly.
     */
    @Override
    public void setListener(NotificationListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
                dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the base constructor got a local field count of 0.
        return false;
    }
}
