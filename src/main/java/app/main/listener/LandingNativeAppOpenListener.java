/*
 * Callbacks for the native-format app open screen launched from the landing screen: a not-ready ad
 * is reported as failed_to_show under the activity's placement and ends the landing screen, a
 * shown ad tags and stops the performance trace, and dismissal ends the landing screen.
 */
package app.main.listener;

import com.google.firebase.perf.metrics.Trace;

import com.velvotra.core.AdsManager;

import ora.lib.ads.ui.activity.NativeAppOpenActivity;
import ora.lib.main.ui.activity.LandingActivity;

import admodel.AdType;

public final class LandingNativeAppOpenListener implements NativeAppOpenActivity.NativeAppOpenCallback {

    public final Trace trace;
    public final LandingAppOpenTimer timer;

    public LandingNativeAppOpenListener(LandingAppOpenTimer timer, Trace trace) {
        this.timer = timer;
        this.trace = trace;
    }

    @Override
    public void onAdNotReady() {
        LandingActivity.log.error("Fail to show app open ad", null);
        AdsManager.getInstance().notifyAdEvent(AdType.AppOpen, timer.activity.adPlacement, "failed_to_show");
        LandingActivity.finishAfterAd(this.timer.activity);
    }

    @Override
    public void onAdShown() {
        LandingActivity.log.debug("Native AppOpen ad showed");
        // The Format attribute is added before stop so it goes out with this trace; the trace is
        // stopped only on a shown ad.
        trace.putAttribute("Format", "Native");
        trace.stop();
    }

    @Override
    public void onDismiss() {
        LandingActivity.log.debug("On Native AppOpen closed");
        LandingActivity.finishAfterAd(this.timer.activity);
    }
}
