/*
 * Computes, as a lazily invoked Kotlin function, the delay in milliseconds between animation ticks
 * for a view: it reads the default display's refresh rate through the view's window service and
 * returns nine tenths of one frame's duration.
 */
package app.skeleton.view;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshInterval extends Lambda<Long> implements kotlin.jvm.functions.Function0<Long> {

    public final View parent;

    public Long invoke() {
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        Intrinsics.checkNotNullParameter(context, "receiver$0");
        Object systemService = context.getSystemService("window");
        // A missing service, or one that is not a WindowManager, becomes null here, which sends
        // the method to the 60 Hz fallback.
        WindowManager windowManager = (WindowManager) (!(systemService instanceof WindowManager) ? null : systemService);
        Display defaultDisplay;
        float refreshRate;
        if (windowManager != null && (defaultDisplay = windowManager.getDefaultDisplay()) != null) {
            refreshRate = defaultDisplay.getRefreshRate();
        } else {
            // At 60 Hz: 1000 / 60 = 16.67 ms, times 0.9 = 15.0, truncated to 15 by the long cast.
            refreshRate = 60.0f;
        }
        // Slightly shorter than one display frame
        return (long) ((1000.0f / refreshRate) * 0.9f);
    }

    public RefreshInterval(View view) {
        // Arity 0 matches the no-argument invoke, as Function0 requires.
        super(0);
        this.parent = view;
    }
}
