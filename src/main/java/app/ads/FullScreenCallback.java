/*
 * Relays the full-screen events of one app-open ad to an optional delegate and clears the ad from
 * the shared loader state. The ad is cleared once it is shown, dismissed or fails to show. A show
 * failure is reported through the delegate's onAdLoaded. ShowCallbackWrapper, the delegate this
 * class is built with, treats that call as a failure: it logs it and starts a new load.
 */
package app.ads;

import com.velvotra.core.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAd ad;
    public final AppOpenAdProvider.AdmobAppOpenAdLoader state;
    public final AdsManager.InterstitialAdListener delegate;

    public FullScreenCallback(AppOpenAdProvider.AdmobAppOpenAdLoader state, ShowCallbackWrapper admobAppOpenAdLoaderResult, AppOpenAd appOpenAd) {
        this.state = state;
        this.delegate = admobAppOpenAdLoaderResult;
        this.ad = appOpenAd;
    }

    @Override
    public final void onAdClicked() {
        AdsManager.InterstitialAdListener callback = this.delegate;

        AppOpenAdProvider.AdmobAppOpenAdLoader.logger.debug("==> onAdClicked");

        // The delegate may be null, so each relay is guarded.
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AppOpenAdProvider.AdmobAppOpenAdLoader state = this.state;
        AdsManager.InterstitialAdListener callback = this.delegate;

        // Clearing again here is harmless if onAdShowedFullScreenContent already did it; it leaves
        // the loader with no used ad.
        state.appOpenAd = null;

        if (callback != null) {
            callback.onAdClosed();
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenAdProvider.AdmobAppOpenAdLoader state = this.state;
        AdsManager.InterstitialAdListener callback = this.delegate;

        AppOpenAdProvider.AdmobAppOpenAdLoader.logger.error("==> onAdFailedToShowFullScreenContent, errCode: " + adError.getCode() + ", msg: " + adError.getMessage(), null);
        // A failed show still drops the ad, so the next request must load a new one.
        state.appOpenAd = null;

        if (callback != null) {
            // onAdLoaded carries the failure signal here; ShowCallbackWrapper.onAdLoaded logs
            // onAdFailedToShow and reloads.
            callback.onAdLoaded();
        }
    }

    @Override
    public final void onAdImpression() {
        AppOpenAdProvider.AdmobAppOpenAdLoader.logger.debug("==> onAdImpression");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenAdProvider.AdmobAppOpenAdLoader state = this.state;
        AppOpenAd appOpenAd = this.ad;
        AdsManager.InterstitialAdListener callback = this.delegate;

        AppOpenAdProvider.AdmobAppOpenAdLoader.logger.debug("==> onAdShowedFullScreenContent, adUnitId: " + appOpenAd.getAdUnitId());
        // The loader gives up the ad as soon as it appears on screen, not when it is dismissed.
        state.appOpenAd = null;

        if (callback != null) {
            callback.onAdShowed();
        }
    }
}
