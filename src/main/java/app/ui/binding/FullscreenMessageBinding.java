/*
 * Abstract binding base for a full-screen message layout: it forwards the binding component, root
 * and field count to ViewDataBinding and keeps seven view references, a button, two images, two
 * layouts and two texts, for subclasses and callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FullscreenMessageBinding extends ViewDataBinding {
    /**
     * Parameters arrive in this order, not in slot order; the subclass constructor picks each one
     * from its slot array.
     */
    public FullscreenMessageBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatButton infoButton, ImageView infoIcon, ImageView listImage, RelativeLayout messageLayout, RelativeLayout rootLayout, AppCompatTextView infoText, AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount
            );
        this.infoButton = infoButton;
        this.infoIcon = infoIcon;
        this.listImage = listImage;
        this.messageLayout = messageLayout;
        this.rootLayout = rootLayout;
        this.infoText = infoText;
        this.titleText = titleText;
    }
    public final AppCompatButton infoButton;
    public final ImageView infoIcon;
    public final ImageView listImage;
    public final RelativeLayout messageLayout;
    public final RelativeLayout rootLayout;
    public final AppCompatTextView infoText;
    public final AppCompatTextView titleText;
}
