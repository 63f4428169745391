// Stand-in (stubs/) for es.dmoral.toasty.Toasty (GrenderG/Toasty, JitPack only): each call makes a real
// android.widget.Toast with the message (no custom icon/tint styling).
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) { return Toast.makeText(context, message, duration); }
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) { return Toast.makeText(context, message, duration); }
}
