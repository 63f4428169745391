// Stand-in (stubs/) for es.dmoral.toasty.Toasty (GrenderG/Toasty, JitPack only): each call makes a real
// android.widget.Toast with the message (no custom icon/tint styling).
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    private Toasty() {
    }

    private static Toast make(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message) { return make(context, message, Toast.LENGTH_SHORT); }
    public static Toast error(Context context, int message) { return make(context, context.getString(message), Toast.LENGTH_SHORT); }
    public static Toast error(Context context, CharSequence message, int duration) { return make(context, message, duration); }
    public static Toast error(Context context, int message, int duration) { return make(context, context.getString(message), duration); }
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) { return make(context, message, duration); }
    public static Toast error(Context context, int message, int duration, boolean withIcon) { return make(context, context.getString(message), duration); }

    public static Toast success(Context context, CharSequence message) { return make(context, message, Toast.LENGTH_SHORT); }
    public static Toast success(Context context, int message) { return make(context, context.getString(message), Toast.LENGTH_SHORT); }
    public static Toast success(Context context, CharSequence message, int duration) { return make(context, message, duration); }
    public static Toast success(Context context, int message, int duration) { return make(context, context.getString(message), duration); }
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) { return make(context, message, duration); }
    public static Toast success(Context context, int message, int duration, boolean withIcon) { return make(context, context.getString(message), duration); }

    public static Toast info(Context context, CharSequence message) { return make(context, message, Toast.LENGTH_SHORT); }
    public static Toast info(Context context, CharSequence message, int duration) { return make(context, message, duration); }
    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) { return make(context, message, duration); }

    public static Toast warning(Context context, CharSequence message) { return make(context, message, Toast.LENGTH_SHORT); }
    public static Toast warning(Context context, CharSequence message, int duration) { return make(context, message, duration); }
    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) { return make(context, message, duration); }

    public static Toast normal(Context context, CharSequence message) { return make(context, message, Toast.LENGTH_SHORT); }
    public static Toast normal(Context context, CharSequence message, int duration) { return make(context, message, duration); }
}
