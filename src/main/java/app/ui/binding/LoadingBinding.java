/*
 * Abstract binding base for a loading layout: it passes the binding component, root and field
 * count to ViewDataBinding and keeps the root layout and its loading indicator.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class LoadingBinding extends ViewDataBinding {
    public LoadingBinding(Object bindingComponent, View root, int localFieldCount
        , AVLoadingIndicatorView loadingIndicator, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount
            );
        this.loadingIndicator = loadingIndicator;
        this.rootLayout = rootLayout;
    }
    public final AVLoadingIndicatorView loadingIndicator;
    public final RelativeLayout rootLayout;
}
