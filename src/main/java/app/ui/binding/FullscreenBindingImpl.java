/*
 * Turns a tap on the root RelativeLayout into a call to the presenter's onAddImageClick. The
 * constructor builds one ClickListener, passing this binding as the callback and the id 1, and the
 * first bind pass attaches it. onItemClick then reads the presenter at tap time, so setPresenter
 * only has to store it and set bit 1; it never has to re-attach the listener.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.subscription.PropertyImageAdapter.PropertyImageListener;
import app.ui.listener.ClickListener;

public class FullscreenBindingImpl extends ClickHandlerBinding implements ClickListener.ClickCallback {

    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout rootLayout;
    @Nullable
    public final View.OnClickListener rootClickListener;

    public FullscreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private FullscreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so that the pass which follows has a listener to attach.
        this.rootClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The presenter is variable id 3, the same id setPresenter reports through
        // notifyPropertyChanged. Any other id returns false.
        if (3 == variableId) {
            setPresenter((PropertyImageListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable PropertyImageListener presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields are bound here
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only the full-refresh bit 2 attaches the listener. A presenter change alone (bit 1)
        // skips this step, which is enough because the tap path reads this.presenter directly.
        if ((dirtyFlags & 2L) != 0) {

            this.rootLayout.setOnClickListener(rootClickListener);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {

        PropertyImageListener presenter = this.presenter;

        // True when a presenter is set. A tap with no presenter does nothing, and the position and
        // view arguments are ignored.
        boolean presenterNull = (presenter) != (null);
        if (presenterNull) {

            presenter.onAddImageClick();
        }
    }
}
