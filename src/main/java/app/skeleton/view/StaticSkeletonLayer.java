package app.skeleton.view;

import android.view.View;

import k.p.c.h_2;

/**
 * Flat-colour skeleton with no animation; it keeps the inherited no-op start, stop and refresh.
 */
public final class StaticSkeletonLayer extends SkeletonLayer {
    public StaticSkeletonLayer(View view, int i) {
        super(view, i);
        h_2.f(view, "view");
    }
}
