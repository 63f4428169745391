/*
 * Timer that runs for 40 seconds, logging the remaining whole seconds once a second, and then
 * hides the plan-upgrade view on the given home activity.
 */
package app.home.hilt;

import android.os.CountDownTimer;
import android.util.Log;

import com.obnozo.ui.activity.home.HomeActivity;


public final class ExitCountdownTimer extends CountDownTimer {

    public final HomeActivity activity;

    public ExitCountdownTimer(HomeActivity activity) {
        super(40000, 1000);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        HomeActivity.Companion companion = HomeActivity.Companion;
        Log.d(HomeActivity.TAG, "onFinish");
        activity.setPlanUpgradeVisible(false);
    }

    @Override
    public void onTick(long l) {
        // Integer division truncates, so 12500 ms left is logged as onTick=12.
        long seconds = l / 1000;
        HomeActivity.Companion companion = HomeActivity.Companion;
        Log.d(HomeActivity.TAG, "onTick=" + seconds);
    }
}
