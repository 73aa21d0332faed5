/*
 * Full-screen callback for one shown AdMob app-open ad, feeding results back to
 * AdmobAppOpenAdProvider and to the caller's optional listener. Show, dismissal and show failure
 * each clear the provider's cached ad. Dismissal and show failure also start the next load through
 * doLoadAd. Showed, clicked and closed events go to the provider's shared event listeners with the
 * scene and ad unit id.
 */
package ads.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.velvotra.core.AdsManager;
import admodel.AdType;

import java.util.ArrayList;

public final class AppOpenAdCallback extends FullScreenContentCallback {

    public final AdmobAppOpenAdProvider provider;
    public final AdsManager.InterstitialAdListener listener;
    /**
     * Used only to log the ad unit id when the ad is shown.
     */
    public final AppOpenAd ad;
    public final String scene;
    /**
     * Passed to the shared event listeners as the third argument of every event.
     */
    public final String adUnitId;

    public AppOpenAdCallback(AdmobAppOpenAdProvider provider, AdsManager.InterstitialAdListener listener,
                             String scene, String adUnitId, AppOpenAd ad) {
        this.provider = provider;
        this.listener = listener;
        this.scene = scene;
        this.adUnitId = adUnitId;
        this.ad = ad;
    }

    @Override
    public void onAdImpression() {
        // Called when an impression is recorded for an ad.
        AdmobAppOpenAdProvider.logger.d("==> onAdImpression");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        provider.appOpenAd = null;
        if (listener != null) {
            listener.onAdClosed();
        }
        // A new load starts after every close. The caller's listener has already been told the ad
        // closed.
        provider.doLoadAd();

        // notify events
        ArrayList<AdsManager.AdEventListener> listeners = provider.providerConfig.listeners;
        if (!listeners.isEmpty()) {
            for (AdsManager.AdEventListener l : listeners) {
                // Shared listeners are notified last, after the reload has been requested.
                l.onAdClosed(AdType.AppOpen, scene, adUnitId);
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        AdmobAppOpenAdProvider.logger.e("==> onAdFailedToShowFullScreenContent, errCode: " + adError.getCode() + ", msg: " + adError.getMessage(), null);
        // Same cleanup and reload as dismissal. Shared event listeners get no event here; only the
        // caller's listener hears of the failure.
        provider.appOpenAd = null;
        if (listener != null) {
            listener.onAdFailedToShow();
        }
        provider.doLoadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        AdmobAppOpenAdProvider.logger.d("==> onAdShowedFullScreenContent, adUnitId: " + ad.getAdUnitId());
        // The ad is cleared as soon as it appears, so the provider cannot hand it out again while
        // it is on screen. Dismissal clears the field a second time.
        provider.appOpenAd = null;
        if (listener != null) {
            listener.onAdShowed();
        }

        // notify events
        ArrayList<AdsManager.AdEventListener> listeners = provider.providerConfig.listeners;
        if (!listeners.isEmpty()) {
            for (AdsManager.AdEventListener l : listeners) {
                l.onAdShowed(AdType.AppOpen, scene, adUnitId);
            }
        }
    }

    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        AdmobAppOpenAdProvider.logger.d("==> onAdClicked");

        // notify events
        ArrayList<AdsManager.AdEventListener> listeners = provider.providerConfig.listeners;
        if (!listeners.isEmpty()) {
            for (AdsManager.AdEventListener l : listeners) {
                l.onAdClicked(AdType.AppOpen, scene, adUnitId);
            }
        }
    }
}
