/*
 * Animates a skeleton by sliding a horizontal gradient of base, middle and base color across the
 * parent. start makes a Handler and a Runnable; on each tick the Runnable shifts the shader by the
 * elapsed fraction of the current cycle, invalidates the parent and reposts itself after the
 * refresh interval. stop cancels the Runnable and clears the handler, whose presence marks whether
 * the animation runs. refresh chooses start or stop from the parent's attachment and visibility.
 */
package app.skeleton.view;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.view.View;

import androidx.core.view.ViewCompat;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ShimmerLayer extends SkeletonLayer {
    /**
     * Resolved on the first tick only, so the display rate is read once per layer.
     */
    public final Lazy refreshInterval$delegate;
    /**
     * Taken from the parent once, at construction, and never updated; a parent not yet laid out
     * gives 0.
     */
    public final float width;

    public final Matrix matrix;
    public Handler handler;
    public Runnable refreshRunnable;

    public int middleColor;
    public long durationInMillis;

    public static final KProperty[] $$delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl refreshIntervalProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ShimmerLayer.class), "refreshIntervalInMillis", "getRefreshIntervalInMillis()J");
        Reflection.property1(refreshIntervalProperty);
        properties[0] = refreshIntervalProperty;
        $$delegatedProperties = properties;
    }

    /**
     * Null positions spread the three stops evenly. CLAMP extends the edge color beyond 0..width,
     * so areas the shifted gradient leaves show plain base color.
     */
    @Override
    public Paint createPaint() {
        LinearGradient linearGradient = new LinearGradient(0.0F,
                0.0F, width, 0.0F, new int[]{super.color, middleColor, super.color}, null, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(linearGradient);
        paint.setAntiAlias(true);
        return paint;
    }

    @Override
    public void refresh() {
        View v = this.parentView;
        if (ViewCompat.isAttachedToWindow(v) && parentView.getVisibility() == View.VISIBLE)
            start();
        else
            stop();
    }

    /**
     * A live handler makes this a no-op, so repeated refresh calls never queue a second Runnable.
     * The no-argument Handler binds to the calling thread's Looper.
     */
    @Override
    public void start() {
        if (handler == null) {
            handler = new Handler();

            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    // Example with width 100, duration 1000 and time 12345: cycleStart is 12000
                    // and the fraction 0.345, so the shift is 500 * 0.345 - 200 = -27.5; each
                    // cycle runs from -200 to 300. Because the phase comes from wall-clock time,
                    // layers with equal durations stay in step.
                    double x = System.currentTimeMillis();
                    double y = durationInMillis;
                    double z = Math.floor(x / y);
                    double cycleStart = z * y;
                    float startX = -(ShimmerLayer.this.width * 2);
                    // Move the gradient across the view by the elapsed fraction of the current cycle
                    matrix.setTranslate((ShimmerLayer.this.width + ShimmerLayer.this.width * 2 - startX) * (float) ((x - cycleStart) / (y + cycleStart - cycleStart)) + startX, 0.0F);
                    ((Paint) paint$delegate.getValue()).getShader().setLocalMatrix(matrix);
                    parentView.invalidate();
                    Handler handler = ShimmerLayer.this.handler;
                    if (handler != null) {
                        // Reads the field on every tick, so once stop clears it no further tick is
                        // posted.
                        handler.postDelayed(this, ((Number) refreshInterval$delegate.getValue()).longValue());
                    }
                }
            };
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(this.refreshRunnable);
            }
        }
    }

    @Override
    public void stop() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.refreshRunnable);
        }
        this.handler = null;
    }

    public ShimmerLayer(View parent, int color, int middleColor, long duration) {
        super(parent, color);
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.middleColor = middleColor;
        this.durationInMillis = duration;
        this.refreshInterval$delegate = LazyKt.lazy(new RefreshInterval(parent));
        this.width = (float) parent.getWidth();
        this.matrix = new Matrix();
    }
}
