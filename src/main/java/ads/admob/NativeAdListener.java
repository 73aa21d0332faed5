/*
 * Relays native ad lifecycle callbacks to the app's ad event listeners held in the provider
 * config, tagging each with AdType.Native, the scene and the adUnitId inherited from LoadListener.
 * Click, close and impression events are forwarded only when scene is non-empty. A failed load
 * clears the manager's cached ad and start time, then schedules a retry whose MultiCallback calls
 * doLoadAd again.
 */
package ads.admob;

import android.text.TextUtils;

import admodel.AdType;
import com.velvotra.core.AdsManager;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public final class NativeAdListener extends AdmobNativeAdProvider.LoadListener {
    public final AdmobNativeAdProvider nativeAdManager;

    public NativeAdListener(AdmobNativeAdProvider newInstance) {
        this.nativeAdManager = newInstance;
    }


    @Override
    public final void onAdClicked() {
        AdmobNativeAdProvider.logger.debug("==> onAdClicked");
        // With an empty scene the event is logged but reaches no listener.
        if (!TextUtils.isEmpty(this.scene)) {
            ArrayList listeners = this.nativeAdManager.providerConfig.listeners;
            if (!listeners.isEmpty()) {
                for (Object l : listeners) {
                    ((AdsManager.AdEventListener) l).onAdClicked(AdType.Native, this.scene, this.adUnitId);

                }
            }
        }
    }

    @Override
    public final void onAdClosed() {
        AdmobNativeAdProvider.logger.debug("==> onAdClosed");
        // Scene is read once so the value checked is the same one passed on.
        String scene = this.scene;
        if (!TextUtils.isEmpty(scene)) {
            ArrayList listeners = this.nativeAdManager.providerConfig.listeners;
            if (!listeners.isEmpty()) {
                for (Object l : listeners) {
                    ((AdsManager.AdEventListener) l).onAdClosed(AdType.Native, scene, this.adUnitId);
                }
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdmobNativeAdProvider.logger.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
        // The manager holds no ad and a zero start time while the retry is pending.
        this.nativeAdManager.nativeAd = null;
        this.nativeAdManager.loadStartTime = 0L;
        // The retry wraps this listener in a MultiCallback, whose onRetry calls
        // nativeAdManager.doLoadAd.
        this.nativeAdManager.retryHelper.scheduleRetry(new MultiCallback(this));
    }

    @Override
    public final void onAdImpression() {
        AdmobNativeAdProvider.logger.debug("==> onAdImpression");
        String scene = this.scene;
        if (!TextUtils.isEmpty(scene)) {
            ArrayList listeners = this.nativeAdManager.providerConfig.listeners;
            if (!listeners.isEmpty()) {
                for (Object l :  listeners) {
                    ((AdsManager.AdEventListener) l).onAdImpression(AdType.Native, scene, this.adUnitId);

                }
            }
        }
    }
}
