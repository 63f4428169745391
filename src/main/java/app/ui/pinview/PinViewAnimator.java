/*
 * Drives PinView's animated text on each ValueAnimator frame, scaling its text size and its alpha
 * by the animated value and then requesting a redraw.
 */
package app.ui.pinview;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.obnozo.ui.custom.otp_view.PinView;

public class PinViewAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final PinView pinView;

    public PinViewAnimator(PinView pinView) {
        this.pinView = pinView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; 0.5 gives half the text size and alpha (int)(255
        // * 0.5) = 127.
        final float animatedValue = (float) animation.getAnimatedValue();

        // Apply scale
        pinView.animatedTextPaint.setTextSize(pinView.getTextSize() * animatedValue);

        // Apply transparency
        pinView.animatedTextPaint.setAlpha((int)(Color.alpha(Color.WHITE) * animatedValue));

        // postInvalidate may be called from any thread and schedules the redraw on the UI thread.
        pinView.postInvalidate();
    }
}
