package app.common.ui.style;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Small view-styling helpers used by the filter dialogs.
 */
public final class ViewStyler {

    private ViewStyler() {
    }

    /** Sets textView's text colour to colorRes, resolved from context (owner must not be null). */
    public static void applyTextColor(Context owner, Context context, int colorRes, TextView textView) {
        if (owner == null) {
            throw new NullPointerException("context must not be null");
        }
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * true when text contains the string resource resId. expression names the string for the
     * null check; flags is kept for the callers' form and not used.
     */
    public static boolean containsString(Context context, int resId, String expression, CharSequence text,
                                         boolean ignoreCase, int flags) {
        String needle = context.getString(resId);
        if (needle == null) {
            throw new NullPointerException(expression + " must not be null");
        }
        if (text == null) {
            return false;
        }
        if (ignoreCase) {
            return text.toString().toLowerCase().contains(needle.toLowerCase());
        }
        return text.toString().contains(needle);
    }
}
