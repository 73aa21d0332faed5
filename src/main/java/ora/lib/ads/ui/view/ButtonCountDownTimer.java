/*
 * Drives a CountDownProgressButton from a CountDownTimer that ticks every 100 ms. Each tick shows
 * the seconds left and fills the ring by the elapsed share of totalMillis. On finish it swaps the
 * number and ring for the close icon, marks the button finished and, if a callback is set, lets
 * its activity close.
 */
package ora.lib.ads.ui.view;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;

import ads.callback.NativeInterstitialCallback;

@SuppressWarnings("NullableProblems")
public final class ButtonCountDownTimer extends CountDownTimer {

    public final CountDownProgressButton button;
    public final long totalMillis;

    public ButtonCountDownTimer(CountDownProgressButton button, long millisInFuture, long totalMillis) {
        super(millisInFuture, 100);
        this.button = button;
        this.totalMillis = totalMillis;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds the remaining seconds up: 2999 ms shows 3, 1000 ms shows 2 and 999 ms shows 1.
        button.numberText.setText(String.valueOf(millisUntilFinished / 1000 + 1));
        // Percent of totalMillis already elapsed, which fits the ring's max of 100. For example,
        // total 5000 with 2000 left gives 60. totalMillis must be nonzero.
        int max = (int) ((totalMillis - millisUntilFinished) * 100 / totalMillis);
        button.progressBar.setProgress(max);
    }

    @Override
    public void onFinish() {
        button.numberText.setVisibility(View.GONE);
        button.progressBar.setVisibility(View.GONE);
        button.closeIcon.setVisibility(View.VISIBLE);
        button.finished = true;
        if (button.callback != null) {
            ((NativeInterstitialCallback) button.callback).activity.canClose = true;
        }
    }
}
