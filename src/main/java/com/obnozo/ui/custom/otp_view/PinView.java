/*
 * Draws PIN_COUNT rounded boxes across the view, with the entered digits centered in them, in
 * place of the EditText's own text. onTextChanged decides whether the newest digit was added at
 * the end and, if so, restarts textAnimator. onDraw then paints that digit with animatedTextPaint
 * while the animator runs and paints all others with textPaint. onMeasure keeps the view at least
 * 48dp tall.
 */
package com.obnozo.ui.custom.otp_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.pinview.PinViewAnimator;

/**
 * OTP entry: an EditText of PIN_COUNT digits drawn as a row of boxes, one digit per box. The digit
 * just typed grows in and fades in (PinViewAnimator drives animatedTextPaint).
 */
public class PinView extends AppCompatEditText {

    public static final int PIN_COUNT = 6;

    public final Paint animatedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final ValueAnimator textAnimator = ValueAnimator.ofFloat(0.5f, 1f);
    private boolean animateLast;

    public PinView(Context context) {
        super(context);
        init();
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at PIN_COUNT characters, so every digit has a box to land in.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_COUNT)});
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        animatedTextPaint.setTextAlign(Paint.Align.CENTER);
        textAnimator.setDuration(150);
        textAnimator.addUpdateListener(new PinViewAnimator(this));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (textAnimator == null) {
            // called from the EditText constructor, before this view is set up
            return;
        }
        // True only when characters were added and end at the end of the text. Typing 3 after "12"
        // gives start 2, lengthAfter 1 and length 3, so it animates; deletions and edits in the
        // middle do not.
        animateLast = lengthAfter > lengthBefore && start + lengthAfter == text.length();
        if (animateLast) {
            // Calling end() before start() restarts a running animation from 0.5 instead of
            // letting it continue.
            textAnimator.end();
            textAnimator.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minHeight = (int) (48 * getResources().getDisplayMetrics().density);
        if (getMeasuredHeight() < minHeight) {
            // resolveSize keeps the 48dp minimum within what the parent's spec allows.
            setMeasuredDimension(getMeasuredWidth(), resolveSize(minHeight, heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so only these boxes and digits appear. Box size is the
        // smaller of the width share and the height: a view 360px wide at density 2 gives a gap of
        // 16 and a box of (360 - 80) / 6 ≈ 46.7, and left centers the row.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = 8 * getResources().getDisplayMetrics().density;
        float size = Math.min((width - gap * (PIN_COUNT - 1)) / PIN_COUNT, height);
        float left = getPaddingLeft() + (width - (size * PIN_COUNT + gap * (PIN_COUNT - 1))) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        CharSequence text = getText() == null ? "" : getText();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        // setColor also replaces the alpha, so the animator's current alpha is saved and then put
        // back after the text color is taken.
        int animatedAlpha = animatedTextPaint.getAlpha();
        animatedTextPaint.setColor(getCurrentTextColor());
        animatedTextPaint.setAlpha(animatedAlpha);
        for (int i = 0; i < PIN_COUNT; i++) {
            float x = left + i * (size + gap);
            box.set(x, top, x + size, top + size);
            // Only the box at index text.length(), the next one to fill, takes the text color
            // while focused; with all six filled, none does.
            boxPaint.setColor(i == text.length() && isFocused() ? getCurrentTextColor() : Color.GRAY);
            canvas.drawRoundRect(box, size / 8, size / 8, boxPaint);
            if (i < text.length()) {
                boolean last = i == text.length() - 1 && animateLast && textAnimator.isRunning();
                Paint paint = last ? animatedTextPaint : textPaint;
                // Shifts the baseline so the glyph's ascent-to-descent span sits centered in the
                // box.
                float baseline = box.centerY() - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, paint);
            }
        }
    }
}
