/*
 * Shows a maintenance notice whose text arrives in the launching intent. `launch` packs a caller's
 * bundle under the extra "bundle", and `initializeObject` reads "maintainance_msg" from that same
 * bundle into the text view. The `isFinished` flag decides whether the new screen replaces the
 * whole task or is stacked on the caller. No listeners are attached, so the screen is
 * display-only.
 */
package com.obnozo.ui.activity.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import app.databinding.ViewIds;
import app.base.BaseActivity;

import com.flatmate.R;

import kotlin.jvm.internal.Intrinsics;

public final class MaintainanceActivity extends BaseActivity {

    @Override
    public void setBinding() {
        setContentView(R.layout.activity_maintainance);

    }

    @Override
    public void createActivityObject() {
        // Code that reads `activity` through `checkNotNull` throws unless this assignment has run
        // first.
        activity = this;
    }

    @Override
    public void initializeObject() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing bundle or missing key leaves the text null, and `setText(null)` shows an
            // empty view rather than failing.
            Bundle bundle = intent.getBundleExtra("bundle");
            String maintainMsgTxt = bundle == null ? null : bundle.getString("maintainance_msg");

            AppCompatTextView tv_maints_msg = (AppCompatTextView) this.findViewById(ViewIds.tvMaintainsMsg);
            tv_maints_msg.setText(maintainMsgTxt);
        }
    }
    @Override
    public void setListeners() {

    }
    /**
     * `SplashActivity` passes `false` here and calls `finish()` itself, so that the splash screen
     * leaves the back stack anyway.
     */
    public static final void launch(Activity mActivity, Bundle bundle, boolean isFinished) {
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");
        Intent intent = new Intent(mActivity, MaintainanceActivity.class);
        intent.putExtra("bundle", bundle);
        if (isFinished) {
            // With NEW_TASK and CLEAR_TASK together, every existing activity in the task is
            // removed, so Back cannot return to the caller.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        mActivity.startActivity(intent);
    }
}
