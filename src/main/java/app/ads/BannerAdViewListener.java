/*
 * Relays MAX banner view events for one scene. It logs each event, tags every successful load with
 * a fresh impression id, and passes clicks and impressions to the provider's shared
 * AdEventListener list together with that id. The optional BannerAdShowListener is told when the
 * banner is displayed. MaxAdRevenueTracker also reads impressionId, so revenue, click and
 * impression reports for one load share one id.
 */
package app.ads;

import com.velvotra.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.util.ArrayList;
import java.util.UUID;

import admodel.AdType;

public final class BannerAdViewListener implements MaxAdViewAdListener {
    public final String scene;
    public final MaxAdView adView;
    public final AdsManager.BannerAdShowListener listener;
    public final MaxBannerAdProvider provider;
    /**
     * Null until the first onAdLoaded and replaced on each later load of the same view, so clicks
     * and impressions carry the id of the most recent load.
     */
    public String impressionId;

    public BannerAdViewListener(MaxBannerAdProvider provider, String scene, MaxAdView adView,
                                AdsManager.BannerAdShowListener listener) {
        this.provider = provider;
        this.scene = scene;
        this.adView = adView;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        MaxBannerAdProvider.log.debug("==> onAdLoaded, scene: " + scene + ", revenue: " + ad.getRevenue());

        // A new random UUID for each load, kept both in this field and on the view as the local
        // extra parameter impression_id.
        impressionId = UUID.randomUUID().toString();
        adView.setLocalExtraParameter("impression_id", impressionId);

        ArrayList<AdsManager.AdEventListener> callbacks = provider.callbacks.listeners;
        if (!callbacks.isEmpty()) {
            for (AdsManager.AdEventListener callback : callbacks) {
                callback.getClass();
            }
        }
    }

    @Override
    public void onAdLoadFailed(String s, MaxError error) {
        MaxBannerAdProvider.log.debug(new StringBuilder("==> onAdLoadFailed, errCode: ").append(error.getCode())
                .append(", errMsg: ").append(error.getMessage()).append(", scene: ").append(scene).toString());
        if (listener != null) {
            listener.getClass();
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        MaxBannerAdProvider.log.debug(new StringBuilder("==> onAdClicked, scene: ").append(scene).toString());
        // Walks the provider's shared listener list, so every listener in that holder hears clicks
        // from each banner the provider built, each tagged with its own view's impression id.
        ArrayList<AdsManager.AdEventListener> callbacks = provider.callbacks.listeners;
        if (!callbacks.isEmpty()) {
            for (AdsManager.AdEventListener callback : callbacks) {
                // Uses the impressionId of the ad loaded into this listener's view.
                callback.onAdClicked(AdType.Banner, scene, impressionId);
            }
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        MaxBannerAdProvider.log.debug(new StringBuilder("==> onAdHidden, scene: ").append(scene).toString());
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        MaxBannerAdProvider.log.debug("==> onAdCollapsed");
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        MaxBannerAdProvider.log.debug("==> onAdExpanded");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        MaxBannerAdProvider.log.debug(new StringBuilder("==> onAdDisplayed, scene: ").append(scene).toString());
        // The show listener is told of the display first, then each shared AdEventListener gets an
        // impression event keyed by the current impressionId.
        if (listener != null) {
            listener.onAdShowed();
        }
        ArrayList<AdsManager.AdEventListener> callbacks = provider.callbacks.listeners;
        if (!callbacks.isEmpty()) {
            for (AdsManager.AdEventListener callback : callbacks) {
                callback.onAdImpression(AdType.Banner, scene, impressionId);
            }
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        MaxBannerAdProvider.log.debug(new StringBuilder("==> onAdDisplayFailed, errCode: ").append(error.getCode())
                .append(", errMsg: ").append(error.getMessage()).append(", scene: ").append(scene).toString());
        if (listener != null) {
            listener.getClass();
        }
    }
}
