/*
 * Draws skeletons in one flat color, keeping the base layer's solid paint and its empty animation
 * hooks.
 */
package app.skeleton.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class StaticSkeletonLayer extends SkeletonLayer {
    public StaticSkeletonLayer(View view, int i) {
        super(view, i);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
