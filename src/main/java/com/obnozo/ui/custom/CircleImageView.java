package com.obnozo.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's round image view: the served circleimageview library's view under the name the
 * layouts and bindings use.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
