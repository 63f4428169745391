package app.search.filter;

import android.os.CountDownTimer;
import android.util.Log;

public final class CountdownTimer extends CountDownTimer {
    public final LoadingDialog.TimeoutCallback callback;

    public CountdownTimer(LoadingDialog.TimeoutCallback callback) {
        // 40 s in total, one tick per second
        super(40000, 1000);
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        Log.d(LoadingDialog.TAG,"onFinish");
        // Dismissing before the callback means loadingDialog is already null when onTimeout runs.
        LoadingDialog.instance.dismiss();
        if (callback != null) {
            callback.onTimeout();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 39500 ms left logs 39.
        Log.d(LoadingDialog.TAG,"onTick="+millisUntilFinished/1000);
    }
}
