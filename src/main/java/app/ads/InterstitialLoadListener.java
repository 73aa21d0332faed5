/*
 * Handles load results for MaxInterstitialProvider. A success resets retries, stamps lastLoadTime
 * for isReady's freshness check, clears the in-flight marker and stops the load trace. A failure
 * clears the marker and schedules a retry.
 */
package app.ads;

import android.os.SystemClock;

import com.velvotra.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import java.util.ArrayList;

/**
 * AdListenerBase makes the display callbacks final no-ops, so this class only reacts to load
 * outcomes.
 */
public final class InterstitialLoadListener extends MaxInterstitialProvider.AdListenerBase {
    public final MaxInterstitialProvider owner;

    public InterstitialLoadListener(MaxInterstitialProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        MaxInterstitialProvider.logger.debug("==> onAdLoaded, revenue: " + maxAd.getRevenue());
        MaxInterstitialProvider owner = this.owner;
        owner.retryHelper.reset();
        owner.lastLoadTime = SystemClock.elapsedRealtime();
        // Zero ends the 60-second loading window that doLoadAd and resume2 test, so later loads
        // are not blocked.
        owner.loadStartTime = 0;

        ArrayList<AdsManager.AdEventListener> listeners = owner.adsConfig.listeners;
        if (!listeners.isEmpty()) {
            for (Object listener : listeners) {
                ((AdsManager.AdEventListener) listener).getClass();
            }
        }

        if (owner.loadTrace != null) {
            owner.loadTrace.stop();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        MaxInterstitialProvider.logger.error("==> onAdLoadFailed, errorCode: " + error.getCode() + ", message: " + error.getMessage() + ", retried: " + owner.retryHelper.retryCount, null);
        MaxInterstitialProvider owner = this.owner;
        // Cleared so that a later doLoadAd is not skipped as still loading.
        owner.loadStartTime = 0;
        owner.retryHelper.scheduleRetry(new ActionCallbackHandler(this));
    }
}
