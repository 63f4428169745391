package app.util.text.format;

/**
 * String joining helpers of the data-binding code.
 */
public final class Strings {

    private Strings() {
    }

    /** first followed by second ("null" for a null part, like string concatenation). */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** A StringBuilder that starts with text. */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(String.valueOf(text));
    }
}
