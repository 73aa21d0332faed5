/*
 * Relays AdMob banner lifecycle callbacks for one scene to the caller's optional show listener and
 * to the provider's shared event listeners. Each successful load gives the provider a fresh
 * request id. Later impression and click events, and paid events from BannerPaidEventListener,
 * carry that id. A load failure is only logged with its error code, message and scene.
 */
package ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.core3.Logger2;

import com.velvotra.core.AdsManager;

import java.util.ArrayList;
import java.util.UUID;

import admodel.AdType;

public final class AdmobBannerAdListener extends AdListener {

    public final AdmobBannerAdProvider provider;
    public final String scene;
    public final AdsManager.BannerAdShowListener listener;

    public AdmobBannerAdListener(AdmobBannerAdProvider provider, String scene, AdsManager.BannerAdShowListener listener) {
        this.provider = provider;
        this.scene = scene;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        Logger2 logger = AdmobBannerAdProvider.LOG;
        StringBuilder append = new StringBuilder("==> onAdLoaded, scene: ").append(this.scene);
        String msg = append.toString();
        logger.d(msg);
        // Replaces the id created in the provider's constructor. Every impression, click and paid
        // event reported after this load reads the field at event time and so carries this id. The
        // field lives on the provider, so banners from the same provider overwrite each other's
        // id.
        provider.requestId = UUID.randomUUID().toString();

        // notify events
        ArrayList<AdsManager.AdEventListener> listeners = provider.listener.listeners;
        if (!listeners.isEmpty()) {
            for (AdsManager.AdEventListener l : listeners) {
                l.getClass();
            }
        }
    }

    @Override
    public void onAdImpression() {
        Logger2 logger = AdmobBannerAdProvider.LOG;
        StringBuilder sb = new StringBuilder();
        sb.append("==> onAdImpression, scene: ");
        String scene = this.scene;
        logger.debug(sb.append(scene).toString());
        AdsManager.BannerAdShowListener listener = this.listener;
        // The show listener may be null. In that case only the shared event listeners learn of the
        // impression.
        if (listener != null) {
            listener.onAdShowed();
        }

        // notify events
        ArrayList<AdsManager.AdEventListener> listeners = provider.listener.listeners;
        if (!listeners.isEmpty()) {
            for (AdsManager.AdEventListener l : listeners) {
                // Event listeners hear "showed" on impression, not on load, tagged with this
                // listener's scene and the provider's current request id.
                l.onAdShowed(AdType.Banner, scene, provider.requestId);
            }
        }
    }

    @Override
    public void onAdClicked() {
        AdmobBannerAdProvider.LOG.d("==> onAdClicked");

        // notify events
        ArrayList<AdsManager.AdEventListener> listeners = provider.listener.listeners;
        if (!listeners.isEmpty()) {
            for (AdsManager.AdEventListener l : listeners) {
                // A click is reported with the request id current at click time, which is the one
                // set by the latest onAdLoaded.
                l.onAdClicked(AdType.Banner, scene, provider.requestId);
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Logger2 logger = AdmobBannerAdProvider.LOG;
        StringBuilder append = new StringBuilder("==> onAdFailedToLoad, errorCode: ").append(loadAdError.getCode()).append(", msg: ").append(loadAdError.getMessage()).append(", scene: ");
        String msg = append.append(this.scene).toString();
        logger.e(msg, null);
        AdsManager.BannerAdShowListener listener = this.listener;
        if (listener != null) {
            listener.getClass();
        }
    }
}
