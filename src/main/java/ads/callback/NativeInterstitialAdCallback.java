/*
 * Clears the native interstitial activity's stored ad when an ad starts showing. Once the ad has
 * shown, it resets the close button to its countdown state and starts a fresh timer.
 */
package ads.callback;

import com.velvotra.core.AdsManager;
import android.os.CountDownTimer;
import android.view.View;

import ora.lib.ads.ui.activity.NativeInterstitialActivity;
import ora.lib.ads.ui.view.ButtonCountDownTimer;
import ora.lib.ads.ui.view.CountDownProgressButton;

public final class NativeInterstitialAdCallback implements AdsManager.AdShowListener {
    public final NativeInterstitialActivity activity;

    public NativeInterstitialAdCallback(NativeInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdStarted() {
        activity.nativeAd = null;
    }

    @Override
    public final void onAdShowed() {
        NativeInterstitialActivity.LOG.debug("native ad showed");
        CountDownProgressButton button = activity.closeButton;
        CountDownTimer timer = button.timer;
        // There is no timer before the first show, so the null check is needed. An earlier timer
        // is cancelled so that the old countdown stops before the button is reset.
        if (timer != null) {
            timer.cancel();
        }
        button.numberText.setVisibility(View.VISIBLE);
        button.progressBar.setVisibility(View.VISIBLE);
        button.progressBar.setProgress(0);
        button.closeIcon.setVisibility(View.GONE);
        // These lines put the button back in its counting state, even if a previous countdown had
        // finished.
        button.finished = false;
        // 5 * 1000 = 5000 ms, and the same value is passed twice. The timer is stored on the
        // button so the next show can cancel it above.
        long duration = 5 * 1000L;
        (button.timer = new ButtonCountDownTimer(button, duration, duration)).start();
    }
}
