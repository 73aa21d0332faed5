/*
 * Redraws the countdown dialog's number and ring from each animated remaining-time value, scaled
 * against the total fixed at construction.
 */
package photoview;

import android.animation.ValueAnimator;


import ora.lib.common.ui.view.InterstitialRingAnimView;

public final class CountdownUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final InterstitialLoadingDialog dialog;
    public final int totalMillis;

    public CountdownUpdateListener(InterstitialLoadingDialog dialog, int totalMillis) {
        this.dialog = dialog;
        this.totalMillis = totalMillis;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        InterstitialLoadingDialog dialog = this.dialog;
        int remaining = (Integer) animation.getAnimatedValue();
        // Shows 1 plus the whole seconds left: 4500 ms gives 5, and 999 ms gives 1.
        dialog.countdownText.setText(String.valueOf(1 + remaining / 1000L));
        InterstitialRingAnimView ringAnimView = dialog.ringAnimView;
        // Whole percent first, then degrees: 2500 of 5000 ms is 50, which gives a 180-degree
        // sweep.
        int progress = remaining * 100 / totalMillis;
        ringAnimView.sweepAngle = 360 * progress / 100;
        ringAnimView.invalidate();
    }
}
