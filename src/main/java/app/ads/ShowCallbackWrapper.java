/*
 * Wraps a caller's interstitial-style listener for one app-open show. Each event is logged with
 * its scene, passed to the optional delegate, and then, except for show failure, sent to the
 * provider's event listeners with the scene and impression id. onAdLoaded is used as the
 * show-failure signal from FullScreenCallback. Both a show failure and a close trigger a new load
 * from the provider.
 */
package app.ads;

import com.velvotra.core.AdsManager;

import java.util.ArrayList;

import admodel.AdType;
import app.core3.Logger2;

public final class ShowCallbackWrapper implements AdsManager.InterstitialAdListener {
    public final String scene;
    public final String impressionId;
    public final AppOpenAdProvider provider;
    public final AdsManager.InterstitialAdListener delegate;

    public ShowCallbackWrapper(AppOpenAdProvider provider, String scene, AdsManager.InterstitialAdListener delegate, String impressionId) {
        this.provider = provider;
        this.scene = scene;
        this.delegate = delegate;
        this.impressionId = impressionId;
    }

    @Override
    public void onAdLoaded() {
        // This callback is reached when the ad fails to show, hence the failure log. A new load
        // replaces the ad that was dropped.
        AppOpenAdProvider.logger.error("==> onAdFailedToShow, scene: " + this.scene, null);
        if (this.delegate != null) {
            this.delegate.onAdLoaded();
        }
        // Show failures are not sent to the provider's event listeners.
        this.provider.doLoadAd();
    }

    @Override
    public void onAdClicked() {
        Logger2 logger = AppOpenAdProvider.logger;
        StringBuilder builder = new StringBuilder("==> onAdClicked, scene: ");
        logger.debug(builder.append(this.scene).toString());
        if (this.delegate != null) {
            this.delegate.onAdClicked();
        }
        ArrayList<AdsManager.AdEventListener> adEventListeners = this.provider.adConfig.listeners;
        if (!adEventListeners.isEmpty()) {
            for (AdsManager.AdEventListener eventListener : adEventListeners) {
                eventListener.onAdClicked(AdType.AppOpen, this.scene, this.impressionId);
            }
        }
    }

    @Override
    public void onAdClosed() {
        Logger2 logger = AppOpenAdProvider.logger;
        StringBuilder builder = new StringBuilder("==> onAdClosed, scene: ");
        logger.debug(builder.append(this.scene).toString());
        if (this.delegate != null) {
            this.delegate.onAdClosed();
        }
        // The reload starts before the listeners hear onAdClosed, so the next ad is already being
        // requested when they run.
        this.provider.doLoadAd();
        ArrayList<AdsManager.AdEventListener> adEventListeners = this.provider.adConfig.listeners;
        if (!adEventListeners.isEmpty()) {
            for (AdsManager.AdEventListener eventListener : adEventListeners) {
                eventListener.onAdClosed(AdType.AppOpen, this.scene, this.impressionId);
            }
        }
    }

    @Override
    public void onAdShowed() {
        Logger2 logger = AppOpenAdProvider.logger;
        StringBuilder builder = new StringBuilder("==> onAdShowed, scene: ");
        logger.debug(builder.append(this.scene).toString());
        if (this.delegate != null) {
            this.delegate.onAdShowed();
        }
        ArrayList<AdsManager.AdEventListener> adEventListeners = this.provider.adConfig.listeners;
        if (!adEventListeners.isEmpty()) {
            for (AdsManager.AdEventListener eventListener : adEventListeners) {
                eventListener.onAdShowed(AdType.AppOpen, this.scene, this.impressionId);
            }
        }
    }
}
