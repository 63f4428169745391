/*
 * Base for layers that paint the outlines of a parent view's leaf descendants into an offscreen
 * ALPHA_8 bitmap. The bitmap, a canvas over it and a paint are each built lazily on first use, in
 * that dependency order; the paint comes from the overridable createPaint. drawView recurses
 * through groups and draws a rectangle or a rounded rectangle for each leaf. start, stop and
 * refresh are empty hooks for animated subclasses.
 */
package app.skeleton.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;



import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public abstract class SkeletonLayer {
    public final View parentView;
    /**
     * Read only when the paint is first built; later changes do not reach the cached paint.
     */
    public int color;

    public SkeletonLayer(View parent, int color) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.parentView = parent;
        this.color = color;
    }

    public final Lazy bitmap$delegate;
    public final Lazy canvas$delegate;
    public final Lazy paint$delegate;

    {
        // Instance initializers run after the super call but before the constructor body assigns
        // parentView and color. The providers therefore only capture this, and none of them runs
        // until a delegate value is requested.
        bitmap$delegate = LazyKt.lazy(new BitmapProvider());
        canvas$delegate = LazyKt.lazy(new CanvasProvider());
        paint$delegate = LazyKt.lazy(new PaintProvider());
    }

    public static final KProperty[] $$delegatedProperties;

    static {
        // Kotlin property metadata for the three delegates, stored in bitmap, canvas, paint order.
        KProperty[] properties = new KProperty[3];
        PropertyReference1Impl bitmapProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SkeletonLayer.class), "bitmap", "getBitmap()Landroid/graphics/Bitmap;");
        Reflection.property1(bitmapProperty);
        properties[0] = bitmapProperty;
        PropertyReference1Impl canvasProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SkeletonLayer.class), "canvas", "getCanvas()Landroid/graphics/Canvas;");
        Reflection.property1(canvasProperty);
        properties[1] = canvasProperty;
        PropertyReference1Impl paintProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SkeletonLayer.class), "paint", "getPaint()Landroid/graphics/Paint;");
        Reflection.property1(paintProperty);
        properties[2] = paintProperty;
        $$delegatedProperties = properties;
    }

    private final class BitmapProvider extends Lambda<Bitmap> implements kotlin.jvm.functions.Function0<Bitmap> {
        @Override
        public Bitmap invoke() {
            // Sized from the parent at first access. Bitmap.createBitmap rejects a zero width or
            // height, so this must not run before the parent is laid out. ALPHA_8 records only the
            // paint's alpha.
            Bitmap createBitmap = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ALPHA_8);
            Intrinsics.checkNotNullExpressionValue(createBitmap, "Bitmap.createBitmap(pare\u2026t, Bitmap.Config.ALPHA_8)");
            return createBitmap;
        }

        BitmapProvider() {
            super(0);
        }
    }

    private final class CanvasProvider extends Lambda<Canvas> implements kotlin.jvm.functions.Function0<Canvas> {
        @Override
        public Canvas invoke() {
            // Requesting the canvas forces the bitmap delegate first, so both share the parent's
            // size at that moment.
            return new Canvas((Bitmap) bitmap$delegate.getValue());
        }

        CanvasProvider() {
            super(0);
        }
    }

    private final class PaintProvider extends Lambda<Paint> implements kotlin.jvm.functions.Function0<Paint> {
        @Override
        public Paint invoke() {
            return createPaint();
        }

        PaintProvider() {
            super(0);
        }
    }

    /**
     * Solid fill in the layer's color; ShimmerLayer replaces it with a gradient shader.
     */
    public Paint createPaint() {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    /**
     * Groups themselves are never drawn; only leaves reach the canvas, each mapped into
     * viewGroup's coordinates, which requires view to be a descendant of viewGroup. Example: an
     * unscrolled leaf at (10, 20) of size 50x30 relative to viewGroup gives the drawing rect (0,
     * 0, 50, 30), offset to (10, 20, 60, 50).
     */
    public final void drawView(View view, ViewGroup viewGroup, Paint paint, float cornerRadius) {
        ViewGroup childGroup = (ViewGroup) (!(view instanceof ViewGroup) ? null : view);
        if (childGroup != null) {
            for (int i = 0; i < childGroup.getChildCount(); i++) {
                drawView(childGroup.getChildAt(i), viewGroup, paint, cornerRadius);
            }
            return;
        }
        if (view instanceof RecyclerView) {
            Log.w(getClass().getSimpleName(), "Passing ViewGroup with reusable children to SkeletonLayout - consider using SkeletonFactory.skeletonForView(recyclerView: RecyclerView, layoutResId: Int)");
        }
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        viewGroup.offsetDescendantRectToMyCoords(view, rect);
        // A positive radius rounds both axes equally; zero or a negative value draws a sharp
        // rectangle.
        if (cornerRadius > ((float) 0)) {
            RectF rectF = new RectF((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom);
            ((Canvas) canvas$delegate.getValue()).drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            return;
        }
        ((Canvas) canvas$delegate.getValue()).drawRect(rect, paint);
    }

    /**
     * Empty here; StaticSkeletonLayer keeps all three, and ShimmerLayer overrides all three.
     */
    public void refresh() {
    }

    public void start() {
    }

    public void stop() {
    }
}
