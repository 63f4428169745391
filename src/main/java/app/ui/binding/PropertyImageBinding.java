/*
 * Binds a property image tile: a main image inside a RelativeLayout root, plus a selected-state
 * image found by id. The image and listener are stored through setVariable and setListener, each
 * marking a dirty bit and requesting a rebind. The only view work in executeBindings is attaching
 * the click listener to the main image on a full invalidate. A click hands the currently stored
 * image to the listener's onImageClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.ClickListener;
import app.subscription.PropertyImageAdapter;

import com.obnozo.ui.pojo.PropertyImage;
import com.flatmate.R;

public class PropertyImageBinding extends PropertyImageBaseBinding implements ClickListener.ClickCallback {

    /**
     * Bits: 0x1 image, 0x2 listener, 0x4 full invalidate.
     */
    public long dirtyFlags = -1;

    public final RelativeLayout rootLayout;
    public final View.OnClickListener clickListener;

    public static final SparseIntArray SPARSE_INT_ARRAY_VIEWS;
    static {
        SPARSE_INT_ARRAY_VIEWS = new SparseIntArray();
        // The view with id ivSelectedImage goes to slot 2; slots 0 and 1 are the tagged root and
        // main image.
        SPARSE_INT_ARRAY_VIEWS.put(R.id.ivSelectedImage, 2);
    }

    public PropertyImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, SPARSE_INT_ARRAY_VIEWS));
    }

    // the views are mapped once and handed over here
    private PropertyImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes imageView and slot 2 becomes selectedImageView in the base class.
        super(bindingComponent, root, 0, (ImageView) bindings[1]
                , (ImageView) bindings[2]
                );
        this.imageView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Id 9 stores the image directly, id 3 goes through setListener, and unknown ids return
        // false.
        if (9 == variableId) {
            this.mImage = (PropertyImage) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(9);
            super.requestRebind();
        }
        else if (3 == variableId) {
            setListener((PropertyImageAdapter.PropertyImageListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(PropertyImageAdapter.PropertyImageListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int flag, View view) {
        PropertyImage propertyImage = mImage;
        PropertyImageAdapter.PropertyImageListener listener = mListener;
            boolean listenerJavaLangObjectNull = false;

            listenerJavaLangObjectNull = (listener) != (null);
            // Without a listener the click is ignored; a null image is still passed on.
            if (listenerJavaLangObjectNull) {

                listener.onImageClick(propertyImage);
            }

    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the full-invalidate bit leads to view work. Image or listener changes set 0x1 or
        // 0x2 and trigger a pass that changes no view, because onItemClick reads mImage and
        // mListener at the moment of the click.
        if ((dirtyFlags & 0x4L) != 0) {

            this.imageView.setOnClickListener(clickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
