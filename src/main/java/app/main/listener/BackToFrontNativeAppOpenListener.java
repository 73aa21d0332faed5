/*
 * Callbacks for the native-format app open screen launched from the back-to-front landing screen:
 * a not-ready ad is reported as failed_to_show and ends the landing screen, a shown ad tags and
 * stops the performance trace, and dismissal ends the landing screen.
 */
package app.main.listener;

import com.google.firebase.perf.metrics.Trace;

import ora.lib.ads.ui.activity.NativeAppOpenActivity;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;

import com.velvotra.core.AdsManager;

import admodel.AdType;

public final class BackToFrontNativeAppOpenListener implements NativeAppOpenActivity.NativeAppOpenCallback
{
    public final Trace trace;
    public final BackToFrontAppOpenTimer timer;

    public BackToFrontNativeAppOpenListener(BackToFrontAppOpenTimer timer, Trace trace)
    {
        this.timer = timer;
        this.trace = trace;
    }

    @Override
    public void onAdNotReady() {
        BackToFrontLandingActivity.log.error("Fail to show app open ad", null);
        AdsManager.getInstance().notifyAdEvent(AdType.AppOpen, "O_AppBackToFront", "failed_to_show");
        timer.activity.finishAfterAd();
    }

    @Override
    public void onAdShown() {
        BackToFrontLandingActivity.log.debug("Native AppOpen ad showed");
        // The Format attribute is added before stop so it goes out with this trace; the trace is
        // stopped only on a shown ad.
        trace.putAttribute("Format", "Native");
        trace.stop();
    }

    @Override
    public void onDismiss() {
        BackToFrontLandingActivity.log.debug("On Native AppOpen ad closed");
        timer.activity.finishAfterAd();
    }
}
