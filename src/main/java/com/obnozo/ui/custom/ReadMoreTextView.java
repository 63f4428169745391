/*
 * Keeps the caller's text in fullText and renders either a trimmed copy or the whole text, each
 * followed by a clickable toggle. The overridden setText stores new text and resets to collapsed,
 * and tapping the toggle flips collapsed and renders again. The updating flag tells the view's own
 * rendering calls apart from callers' setText calls.
 */
package com.obnozo.ui.custom;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows long text collapsed to its first TRIM_LENGTH characters followed by
 * "Read more"; tapping it shows the whole text followed by "Read less", which collapses it again.
 */
public class ReadMoreTextView extends AppCompatTextView {

    /**
     * Text of this length or shorter is shown as is, with no toggle. A 200-character text
     * collapses to 150 characters, "..." and the 10-character " Read more", 163 in all.
     */
    public static final int TRIM_LENGTH = 150;
    private static final String READ_MORE = " Read more";
    private static final String READ_LESS = " Read less";

    private CharSequence fullText;
    private BufferType bufferType = BufferType.NORMAL;
    private boolean collapsed = true;
    private boolean updating;

    public ReadMoreTextView(Context context) {
        super(context);
        init();
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMovementMethod(LinkMovementMethod.getInstance());
        // A zero (transparent) highlight keeps a tapped toggle from showing a highlight box.
        setHighlightColor(0);
        // fullText has no initializer, so text stored by the overridden setText during the
        // superclass constructor is still here, and it is rendered again now that this class's
        // fields are set.
        if (fullText != null) {
            show();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Calls made while show() is rendering pass straight through, so the rendered copy never
        // replaces fullText.
        if (updating) {
            super.setText(text, type);
            return;
        }
        fullText = text;
        bufferType = type;
        collapsed = true;
        show();
    }

    /** The whole text, whether it is shown collapsed or not. */
    public CharSequence getFullText() {
        return fullText;
    }

    private void show() {
        CharSequence text = fullText == null ? "" : fullText;
        CharSequence shown = text;
        if (text.length() > TRIM_LENGTH) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String toggle;
            if (collapsed) {
                builder.append(text.subSequence(0, TRIM_LENGTH)).append("...");
                toggle = READ_MORE;
            } else {
                builder.append(text);
                toggle = READ_LESS;
            }
            int start = builder.length();
            builder.append(toggle);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    collapsed = !collapsed;
                    show();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    paint.setColor(paint.linkColor);
                    paint.setUnderlineText(false);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shown = builder;
        }
        updating = true;
        try {
            // A built copy carries the click span and so needs a spannable buffer; short text
            // keeps the caller's buffer type.
            super.setText(shown, shown instanceof Spanned ? BufferType.SPANNABLE : bufferType);
        } finally {
            // Cleared in finally so that a failing setText cannot leave later calls from callers
            // passing through without being stored.
            updating = false;
        }
    }
}
