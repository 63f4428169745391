// Stand-in (stubs/) for com.wang.avi.AVLoadingIndicatorView (81813780/AVLoadingIndicatorView, not on Maven
// Central): a visible indeterminate progress view, made from the app's layouts. XML: no app: attributes needed.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
