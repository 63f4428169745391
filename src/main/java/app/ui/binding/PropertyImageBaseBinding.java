/*
 * Base for the property image binding. It stores the bound image and the click listener as public
 * fields, together with the main and selected-state image views passed in by the subclass.
 * Subclasses must implement setListener so the listener can be set by its type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.subscription.PropertyImageAdapter;

import com.obnozo.ui.pojo.PropertyImage;

public abstract class PropertyImageBaseBinding extends ViewDataBinding {
    public PropertyImageAdapter.PropertyImageListener mListener;

    public PropertyImage mImage;

    public final ImageView imageView;
    public final ImageView selectedImageView;

    public PropertyImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView, ImageView selectedImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.selectedImageView = selectedImageView;
    }

    public abstract void setListener(PropertyImageAdapter.PropertyImageListener listener);

}
