/*
 * Shows a property's images through BaseBindingAdapter: an item whose image path is null or empty
 * becomes the add-image tile, and any other item becomes a picked image. bindItem gives the
 * listener to the binding and, for picked-image bindings, loads the picture with Glide.
 * joinServerImageNames builds a comma-separated list of the server names of images already marked
 * as saved.
 */
package app.subscription;

import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;

import com.obnozo.ui.App;
import com.obnozo.ui.pojo.PropertyImage;
import com.flatmate.R;

import app.ui.binding.FullscreenBindingImpl;
import app.ui.binding.PropertyImageBaseBinding;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PropertyImageAdapter extends BaseBindingAdapter {
    public final List<PropertyImage> images;
    public final PropertyImageListener listener;

    public interface PropertyImageListener {
        void onAddImageClick();
        void onImageClick(PropertyImage image);
    }

    public PropertyImageAdapter(List<PropertyImage> data, PropertyImageListener clickListener) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        images = data;
        listener = clickListener;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getLayoutResId(int i) {
        // A null or empty path picks item_add_image and any other path picks item_selected_image,
        // so a blank PropertyImage placed in the list acts as the add tile.
        return TextUtils.isEmpty(images.get(i).getImage_path())
            ? R.layout.item_add_image
            : R.layout.item_selected_image;
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public void bindItem(int i, ViewDataBinding viewDataBinding) {
        Intrinsics.checkNotNullParameter(viewDataBinding, "viewDataBinding");

        // A FullscreenBindingImpl only receives the listener as its presenter; no image is loaded
        // for it here.
        if (viewDataBinding instanceof FullscreenBindingImpl) {
            ((FullscreenBindingImpl) viewDataBinding).setPresenter(listener);
        } else if (viewDataBinding instanceof PropertyImageBaseBinding) {
            final PropertyImageBaseBinding binding = (PropertyImageBaseBinding) viewDataBinding;
            binding.setListener(listener);

            PropertyImage image = images.get(i);

            // Loads with the application instance as context and shows the launcher icon both
            // while loading and if the load fails.
            Glide.with(App.instance)
                .load(image.getImage_path())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(binding.selectedImageView);
        }
    }

    public final String joinServerImageNames() {
        String str = "";

        // Keeps only images with a non-empty path that are marked as saved on the server. For
        // example, entries ("" path), (saved, "a.jpg"), (not saved) and (saved, "b.jpg") give
        // "a.jpg,b.jpg". An empty list or no matches return the empty string.
        for(int index = 0, last = images.size() - 1; index <= last; index++) {
            PropertyImage image = images.get(index);

            if (!image.getImage_path().equals("") && image.isSaveOnServer()) {
                // The first match starts the string and each later one is added after a comma, so
                // the result has no leading or trailing comma.
                str = Intrinsics.areEqual(str, "")
                    ? image.getNameOnServer()
                    : (str + ',') + image.getNameOnServer();
            }
        }

        return str;
    }
}
