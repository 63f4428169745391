/*
 * Binds a blocked-user row: an avatar found by id, and two texts and a button inside a CardView.
 * Id 3 goes through setListener and id 15 stores the UserDetails, each marking a bit and
 * requesting a rebind. executeBindings puts the user's full name into emailText. On a full
 * invalidate it sets nameText to the blocked string resource and attaches the click listener to
 * the button, whose clicks hand the stored user to onUserClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.ClickListener;
import app.subscription.BlockedUsersAdapter;

import com.obnozo.ui.custom.CircleImageView;
import com.obnozo.ui.pojo.UserDetails;
import com.flatmate.R;

public class UserBlockBinding extends UserDetailsBaseBinding implements ClickListener.ClickCallback {

    /**
     * Bits: 0x1 listener, 0x2 user, 0x4 full invalidate.
     */
    public long dirtyFlags = -1;

    public final AppCompatButton blockButton;

    public final CardView cardView;
    public final View.OnClickListener clickListener;

    public static final SparseIntArray SPARSE_INT_ARRAY_VIEWS;
    static {
        SPARSE_INT_ARRAY_VIEWS = new SparseIntArray();
        // The avatar view ivUserImage goes to slot 4 of the five-slot array; slots 0 to 3 are
        // tagged views.
        SPARSE_INT_ARRAY_VIEWS.put(R.id.ivUserImage, 4);
    }

    public UserBlockBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, SPARSE_INT_ARRAY_VIEWS));
    }

    // the views are mapped once and handed over here
    private UserBlockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 2 and 1 become avatarImage, nameText and emailText; slot 3, the button, is kept
        // in this class.
        super(bindingComponent, root, 0, (CircleImageView) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[1]
                );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.blockButton = (AppCompatButton) bindings[3];
        this.blockButton.setTag(null);
        this.nameText.setTag(null);
        this.emailText.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 routes through setListener and id 15 stores the user; unknown ids return false.
        if (3 == variableId) {
            setListener((BlockedUsersAdapter.UserClickListener) variable);
        }
        else if (15 == variableId) {
            this.mUser = (UserDetails) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(15);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(BlockedUsersAdapter.UserClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int flag, View view) {
        BlockedUsersAdapter.UserClickListener listener = mListener;
        UserDetails user = mUser;
            boolean listenerJavaLangObjectNull = false;

            listenerJavaLangObjectNull = (listener) != (null);
            // Clicks are ignored while no listener is set; the user may be null and is passed on.
            if (listenerJavaLangObjectNull) {

                listener.onUserClick(user);
            }

    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String propUserFetchUserFullName = null;
        UserDetails user = mUser;
        java.lang.String resourcesGetStringButtonActionBlockDialogNameTextRAndroidStringBlocked = null;

        // The full name is fetched only for a user change or a full invalidate; with no user it
        // stays null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (user != null) {
                    // read property.user.fetchUserFullName()
                    propUserFetchUserFullName = user.fetchUserFullName();
                }
        }
        // The nameText content comes from a resource and not from the user, so it is written only
        // on a full invalidate. For example, a new user alone (flags 0x2) leaves it unchanged.
        if ((dirtyFlags & 0x4L) != 0) {

            this.blockButton.setOnClickListener(clickListener);
            // read getResources().getString(R.string.blocked)
            resourcesGetStringButtonActionBlockDialogNameTextRAndroidStringBlocked = this.nameText.getResources().getString(R.string.blocked);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, resourcesGetStringButtonActionBlockDialogNameTextRAndroidStringBlocked);
        }
        // 0x6 means user or full invalidate; with no user, emailText is set from null.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, propUserFetchUserFullName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
