/*
 * Base for user-row bindings. It holds the bound UserDetails and the click listener as public
 * fields, plus an avatar and two text views that the subclass maps and passes in. Subclasses must
 * implement setListener, so setVariable and callers can set the listener by its type.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.subscription.BlockedUsersAdapter;

import com.obnozo.ui.custom.CircleImageView;
import com.obnozo.ui.pojo.UserDetails;

public abstract class UserDetailsBaseBinding extends ViewDataBinding {
    public UserDetails mUser;

    public BlockedUsersAdapter.UserClickListener mListener;

    public final CircleImageView avatarImage;
    public final AppCompatTextView nameText;
    public final AppCompatTextView emailText;

    public UserDetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircleImageView avatarImage, AppCompatTextView nameText, AppCompatTextView emailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.emailText = emailText;
    }

    public abstract void setListener(BlockedUsersAdapter.UserClickListener listener);

}
