/*
 * Receives MAX native-ad load results for one NativeAdProvider. On success it stores the ad,
 * resets retries and stops the load trace. If a presenter is waiting in PendingNativeAds, it hands
 * the ad straight to that presenter and starts the next load. On failure it clears the ad and
 * schedules a retry that calls back into the provider's doLoadAd.
 */
package app.ads;

import android.os.SystemClock;

import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingNativeAds;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.ArrayList;
import java.util.Stack;

public final class NativeAdListener extends MaxNativeAdListener {
    public final NativeAdProvider provider;

    public NativeAdListener(NativeAdProvider nativeAdProvider) {
        this.provider = nativeAdProvider;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd nativeAd) {
        NativeAdProvider.logger.debug("==> onNativeAdLoaded, revenue: " + nativeAd.getRevenue());

        this.provider.ad = nativeAd;
        this.provider.retryState.reset();
        // loadStartTime marks when the ad arrived; isReady checks this value with
        // AdsUtils.isRecent to judge freshness.
        this.provider.loadStartTime = SystemClock.elapsedRealtime();
        // Zero clears the in-flight marker, so the 60-second loading guard in doLoadAd no longer
        // blocks.
        this.provider.requestTime = 0L;

        ArrayList<AdsManager.AdEventListener> eventListeners = this.provider.host.listeners;
        if (!eventListeners.isEmpty()) {
            for (AdsManager.AdEventListener eventListener : eventListeners) {
            }
        }

        if (this.provider.trace != null) {
            this.provider.trace.stop();
        }

        AdsManager.BaseNativeAd<?, ?, ?> presenter = null;

        PendingNativeAds stack = PendingNativeAds.getInstance();
        Stack<AdsManager.BaseNativeAd<?, ?, ?>> presenterStack = stack.presenters;
        // Only the most recently pushed waiting presenter is served; the others stay on the stack.
        if (!presenterStack.isEmpty()) {
            presenter = presenterStack.pop();
        }

        if (presenter instanceof NativeAdPresenter) {
            ((NativeAdPresenter) presenter).setNativeAd(nativeAd, this.provider.adLoader, null);
            // The provider drops its references after the handoff, so the same ad is not given to
            // a second presenter. The new load then refills the provider.
            this.provider.ad = null;
            this.provider.adLoader = null;
            this.provider.doLoadAd();
        }
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        NativeAdProvider.logger.debug("==> onNativeAdLoadFailed, code: " + error.getCode() + ", msg: " + error.getMessage());

        this.provider.ad = null;
        this.provider.requestTime = 0L;
        // CallbackAdapter type 0 calls provider.doLoadAd on retry. That path skips the reset in
        // loadAd, so the retry count keeps rising.
        this.provider.retryState.scheduleRetry(new CallbackAdapter(this, 0));
    }
}
