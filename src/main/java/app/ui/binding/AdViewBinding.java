/*
 * Abstract binding base for a layout holding one AdView, which it stores after handing the binding
 * component, root and field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class AdViewBinding extends ViewDataBinding {
    public AdViewBinding(Object bindingComponent, View root, int localFieldCount
        , AdView adView) {
        super(bindingComponent, root, localFieldCount
            );
        this.adView = adView;
    }
    public final AdView adView;
}
