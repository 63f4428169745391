/*
 * Shows one custom alert at a time, with a title, a message and up to two buttons, and reports
 * which button was tapped. The dialog and the activity it was shown for are kept in static fields
 * shared by every caller and by AlertDismissListener. show drops a stale dialog whose activity is
 * finishing or destroyed, returns early while an alert is on screen, and otherwise fills the
 * layout's text views, hides the empty ones, wires the buttons and shows the dialog. A button tap
 * dismisses the dialog, clears the field and then calls the matching callback method.
 */
package app.search.filter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.flatmate.R;

import app.databinding.ViewIds;

public final class AlertMessageDialog {
    public static final AlertMessageDialog instance = new AlertMessageDialog();
    /**
     * The one dialog shared by all callers; set to null on any dismissal by AlertDismissListener,
     * on either button tap, and by show when its activity is finishing or destroyed.
     */
    public static Dialog alertDialog;
    /**
     * Activity passed to the latest show call that got past the on-screen check; the next show
     * tests it to spot a stale dialog.
     */
    public static Activity activity;

    /**
     * Only button taps reach these methods; a back press or outside touch on a cancelable alert
     * closes it without calling either one.
     */
    public interface AlertCallback {
        void onCancelClick();

        void onSuccessClick();
    }

    /**
     * The field is cleared before the callback runs, so the callback may call show again at once
     * and get a new dialog instead of being dropped as a duplicate.
     */
    public static final void onCancelClicked(AlertCallback mAlertMessageCallback, View view) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = null;
        mAlertMessageCallback.onCancelClick();
    }

    public static final void onOkClicked(AlertCallback mAlertMessageCallback, View view) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = null;
        mAlertMessageCallback.onSuccessClick();
    }

    public void show(Activity activity,
                     String title,
                     String message,
                     String okText,
                     String cancelText,
                     AlertCallback mAlertMessageCallback,
                     boolean cancelable) {

        // A dialog left over from a finishing or destroyed activity cannot be shown or reused.
        if (alertDialog != null && AlertMessageDialog.activity != null
                && (AlertMessageDialog.activity.isFinishing() || AlertMessageDialog.activity.isDestroyed())) {
            alertDialog = null;
        }
        // Only one alert at a time
        if (alertDialog != null && Boolean.valueOf(alertDialog.isShowing()) != null && alertDialog.isShowing()) {

            // The new request is dropped while an alert is on screen, so its callback is never
            // called.
            return;
        }
        if (alertDialog == null) {
            this.alertDialog = new Dialog(activity);
        }
        AlertMessageDialog.activity = activity;
        if (alertDialog != null) {
            // Android requires window features to be requested before any content is set, so this
            // must stay ahead of setContentView.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (alertDialog != null) {
            alertDialog.setContentView(R.layout.dialog_alert_message);
        }
        (alertDialog != null ? alertDialog.getWindow() : null).setGravity(Gravity.CENTER);
        (alertDialog != null ? alertDialog.getWindow() : null).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (alertDialog != null) {
            alertDialog.setCancelable(cancelable);
        }
        // Copying the current attributes first keeps the window's other settings; only the size
        // changes, to the full screen width and a height that wraps the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = alertDialog != null ? alertDialog.getWindow() : null;
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        AppCompatTextView tvTitle = alertDialog == null ? null : (AppCompatTextView) alertDialog.findViewById(ViewIds.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        AppCompatTextView tvSubTitle = alertDialog == null ? null : (AppCompatTextView) alertDialog.findViewById(ViewIds.tvSubTitle);
        if (tvSubTitle != null) {
            tvSubTitle.setText(message);
        }
        AppCompatTextView tvCancelText = alertDialog == null ? null : (AppCompatTextView) alertDialog.findViewById(ViewIds.tvCancelText);
        if (tvCancelText != null) {
            tvCancelText.setText(cancelText);
        }
        AppCompatTextView tvOkayText = alertDialog == null ? null : (AppCompatTextView) alertDialog.findViewById(ViewIds.tvOkayText);
        if (tvOkayText != null) {
            tvOkayText.setText(okText);
        }
        // TextUtils.isEmpty is true for both null and "", so a missing title hides its view
        // instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            AppCompatTextView tvTitle1 = alertDialog == null ? null : (AppCompatTextView) alertDialog.findViewById(ViewIds.tvTitle);
            if (tvTitle1 != null) {
                tvTitle1.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(message)) {
            AppCompatTextView tvSubTitle1 = alertDialog == null ? null : (AppCompatTextView) alertDialog.findViewById(ViewIds.tvSubTitle);
            if (tvSubTitle1 != null) {
                tvSubTitle1.setVisibility(View.GONE);
            }
        }
        // With no cancel text, the cancel view and the viewMid view are both hidden, so only the
        // OK button shows.
        if (TextUtils.isEmpty(cancelText)) {
            AppCompatTextView tvCancelText1 = alertDialog == null ? null : (AppCompatTextView) alertDialog.findViewById(ViewIds.tvCancelText);
            if (tvCancelText1 != null) {
                tvCancelText1.setVisibility(View.GONE);
            }
            View viewMid = alertDialog == null ? null : alertDialog.findViewById(ViewIds.viewMid);
            if (viewMid != null) {
                viewMid.setVisibility(View.GONE);
            }
        }
        if (alertDialog != null) {
            alertDialog.setOnDismissListener(AlertDismissListener.instance);
        }
        AppCompatTextView tvCancelText2 = alertDialog == null ? null : (AppCompatTextView) alertDialog.findViewById(ViewIds.tvCancelText);
        if (tvCancelText2 != null) {
            // Each lambda captures this call's callback, so taps report to the caller that showed
            // this alert.
            tvCancelText2.setOnClickListener(view -> onCancelClicked(mAlertMessageCallback, view));
        }
        AppCompatTextView tvOkayText2 = alertDialog == null ? null : (AppCompatTextView) alertDialog.findViewById(ViewIds.tvOkayText);
        if (tvOkayText2 != null) {
            tvOkayText2.setOnClickListener(view -> onOkClicked(mAlertMessageCallback, view));
        }

        if (alertDialog != null) {
            alertDialog.show();
        }

    }
}
