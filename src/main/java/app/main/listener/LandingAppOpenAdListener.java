/*
 * Reacts to the app open ad shown from the landing screen, logging each callback and, on the
 * loaded and closed callbacks, finishing the landing screen through the owning timer's activity.
 */
package app.main.listener;

import com.velvotra.core.AdsManager;

import ora.lib.main.ui.activity.LandingActivity;

import admodel.AdType;

public final class LandingAppOpenAdListener implements AdsManager.InterstitialAdListener {
    public final LandingAppOpenTimer timer;

    public LandingAppOpenAdListener(LandingAppOpenTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onAdLoaded() {
        LandingActivity.log.error("Fail to show app open ad", null);
        // The event is reported under the activity's own adPlacement, not a fixed placement name.
        AdsManager.getInstance().notifyAdEvent(AdType.AppOpen, timer.activity.adPlacement, "failed_to_show");
        LandingActivity.finishAfterAd(this.timer.activity);
    }

    @Override
    public final void onAdClosed() {
        LandingActivity.log.debug("on app open ad closed");
        // A closed ad ends the landing screen without reporting any event.
        LandingActivity.finishAfterAd(this.timer.activity);
    }

    @Override
    public final void onAdShowed() {
        LandingActivity.log.debug("App open ad showed");
    }
}
