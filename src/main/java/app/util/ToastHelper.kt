package app.util

import android.content.Context
import android.widget.Toast
import es.dmoral.toasty.Toasty

/**
 * The app's toasts: error (red) and success (green) toasts from Toasty. The caller shows the
 * returned Toast.
 */
object ToastHelper {

    @JvmStatic
    fun showErrorToast(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        Toasty.error(context, message, duration, withIcon)

    @JvmStatic
    fun showSuccessToast(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        Toasty.success(context, message, duration, withIcon)
}
