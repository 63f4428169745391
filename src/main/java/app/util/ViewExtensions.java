package app.util;

import android.widget.TextView;

/**
 * Data-binding text setter: sets the text only when it differs from what the view shows.
 */
public final class ViewExtensions {

    private ViewExtensions() {
    }

    public static void bindText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }
}
