/*
 * Shows a full-screen, non-cancelable loading dialog and tears it down either through dismiss or
 * through the CountdownTimer after 40 seconds. The dialog and the timer live in static fields, so
 * one spinner and one countdown exist at a time.
 */
package app.search.filter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Window;

import com.flatmate.R;

public final class LoadingDialog {
    public static final LoadingDialog instance = new LoadingDialog();
    public static Dialog loadingDialog;
    public static final String TAG = LoadingDialog.class.getSimpleName();
    public static CountDownTimer timer;

    public interface TimeoutCallback {
        void onTimeout();
    }

    /**
     * The timer is cancelled first, so a countdown cannot later dismiss a newer dialog or fire the
     * timeout; the timer field itself is kept.
     */
    public final void dismiss() {
        if(timer != null) {
            Log.d(TAG,"onCancel");
            timer.cancel();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public final void show(Activity activity, TimeoutCallback callback) {
        // A null or destroyed activity makes show do nothing, with no dialog and no timer.
        if (activity != null && !activity.isDestroyed()) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(activity);
            }
            loadingDialog.setContentView(R.layout.dialog_fullscreen_loading);
            Window window = loadingDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            // Closes the dialog on its own once the countdown ends
            if (timer != null) {
                timer.cancel();
            }
            // Each show restarts the countdown, so the 40 seconds run from the latest call and
            // only the latest callback can fire.
            timer = new CountdownTimer(callback).start();

        }
    }
}
