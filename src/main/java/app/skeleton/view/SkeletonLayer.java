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

import e.z.u;

import f.f.b.d.j.k.z0;

import java.util.Iterator;

import k.c;
import k.p.c.h_2;
import k.p.c.i_2;
import k.p.c.l_2;
import k.p.c.p_2;
import k.s.e_2;

/**
 * Paints placeholder shapes for a view's leaf descendants into an ALPHA_8 bitmap the size of
 * parentView. Subclasses supply the paint and may animate through refresh, start and stop.
 */
public abstract class SkeletonLayer {
    public final View parentView;
    public int color;

    public SkeletonLayer(View parent, int color) {
        h_2.f(parent, "parent");
        this.parentView = parent;
        this.color = color;
    }

    public final c bitmap$delegate;
    public final c canvas$delegate;
    public final c paint$delegate;

    {
        // These are built lazily on first access, so parentView must already have a non-zero width
        // and height then, or Bitmap.createBitmap throws. Laziness also means an overriding
        // createPaint runs after the subclass constructor has set its fields.
        bitmap$delegate = z0.r1(new BitmapProvider());
        canvas$delegate = z0.r1(new CanvasProvider());
        paint$delegate = z0.r1(new PaintProvider());
    }

    public static final e_2[] $$delegatedProperties;

    static {
        // Property metadata for the three lazy fields, kept in bitmap, canvas, paint order.
        e_2[] properties = new e_2[3];
        l_2 bitmapProperty = new l_2(p_2.a(SkeletonLayer.class), "bitmap", "getBitmap()Landroid/graphics/Bitmap;");
        p_2.b(bitmapProperty);
        properties[0] = bitmapProperty;
        l_2 canvasProperty = new l_2(p_2.a(SkeletonLayer.class), "canvas", "getCanvas()Landroid/graphics/Canvas;");
        p_2.b(canvasProperty);
        properties[1] = canvasProperty;
        l_2 paintProperty = new l_2(p_2.a(SkeletonLayer.class), "paint", "getPaint()Landroid/graphics/Paint;");
        p_2.b(paintProperty);
        properties[2] = paintProperty;
        $$delegatedProperties = properties;
    }

    private final class BitmapProvider extends i_2 implements k.p.b.a<Bitmap> {
        @Override
        public Bitmap invoke() {
            // ALPHA_8 stores only alpha, so only the paint's alpha reaches this bitmap and its RGB
            // is dropped.
            Bitmap createBitmap = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ALPHA_8);
            h_2.b(createBitmap, "Bitmap.createBitmap(pare\u2026t, Bitmap.Config.ALPHA_8)");
            return createBitmap;
        }

        BitmapProvider() {
            super(0);
        }
    }

    private final class CanvasProvider extends i_2 implements k.p.b.a<Canvas> {
        @Override
        public Canvas invoke() {
            return new Canvas((Bitmap) bitmap$delegate.getValue());
        }

        CanvasProvider() {
            super(0);
        }
    }

    private final class PaintProvider extends i_2 implements k.p.b.a<Paint> {
        @Override
        public Paint invoke() {
            return createPaint();
        }

        PaintProvider() {
            super(0);
        }
    }

    public Paint createPaint() {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    /**
     * viewGroup must be an ancestor of view, because offsetDescendantRectToMyCoords throws
     * otherwise. Rectangles end up in viewGroup's coordinates.
     */
    public final void drawView(View view, ViewGroup viewGroup, Paint paint, float cornerRadius) {
        // Groups are never drawn themselves; the method recurses, so only leaf views get a shape
        // and an empty group draws nothing.
        ViewGroup childGroup = (ViewGroup) (!(view instanceof ViewGroup) ? null : view);
        if (childGroup != null) {
            Iterator<View> it = u.v0(childGroup).iterator();
            while (it.hasNext()) {
                drawView(it.next(), viewGroup, paint, cornerRadius);
            }
            return;
        }
        if (view instanceof RecyclerView) {
            Log.w(u.t0(this), "Passing ViewGroup with reusable children to SkeletonLayout - consider using SkeletonFactory.skeletonForView(recyclerView: RecyclerView, layoutResId: Int)");
        }
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        viewGroup.offsetDescendantRectToMyCoords(view, rect);
        // A radius of zero or less draws sharp-cornered rectangles.
        if (cornerRadius > ((float) 0)) {
            RectF rectF = new RectF((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom);
            ((Canvas) canvas$delegate.getValue()).drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            return;
        }
        ((Canvas) canvas$delegate.getValue()).drawRect(rect, paint);
    }

    /**
     * Default no-ops; a layer that doesn't override them never animates.
     */
    public void refresh() {
    }

    public void start() {
    }

    public void stop() {
    }
}
