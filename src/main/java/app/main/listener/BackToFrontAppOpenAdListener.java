/*
 * Reacts to the app open ad shown from the back-to-front landing screen, logging each callback
 * and, on the loaded and closed callbacks, finishing the landing screen through the owning timer's
 * activity.
 */
package app.main.listener;

import com.velvotra.core.AdsManager;

import ora.lib.main.ui.activity.BackToFrontLandingActivity;

import admodel.AdType;

public final class BackToFrontAppOpenAdListener implements AdsManager.InterstitialAdListener {
    public final BackToFrontAppOpenTimer timer;

    public BackToFrontAppOpenAdListener(BackToFrontAppOpenTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onAdLoaded() {
        // This callback logs an error, reports a failed_to_show event for the O_AppBackToFront
        // placement, then finishes the landing screen.
        BackToFrontLandingActivity.log.error("Fail to show app open ad", null);
        AdsManager.getInstance().notifyAdEvent(AdType.AppOpen, "O_AppBackToFront", "failed_to_show");
        timer.activity.finishAfterAd();
    }

    @Override
    public final void onAdClosed() {
        BackToFrontLandingActivity.log.debug("on app open ad closed");
        // A closed ad ends the landing screen without reporting any event.
        timer.activity.finishAfterAd();
    }

    @Override
    public final void onAdShowed() {
        BackToFrontLandingActivity.log.debug("App open ad showed");
    }
}
