/*
 * Shows one loaded MAX native ad in a container and reports its events to the owner's listeners.
 * renderAd needs the ad and loader that setNativeAd installed. It checks the ad gate, binds the
 * layout ids from NativeAdViewConfig, renders into a new MaxNativeAdView and replaces the
 * container's children with it. Clicks, revenue and showing are all reported under the one
 * impression id. releaseAd destroys the ad and takes this presenter off the pending stack.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.velvotra.core.ListenerHolder;
import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingNativeAds;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import java.util.ArrayList;

import adsupport.NativeAdViewConfig;
import admodel.AdType;
import app.core3.Logger2;

public final class NativeAdPresenter extends AdsManager.BaseNativeAd<MaxAd, MaxNativeAdLoader, Void> {
    public static final Logger2 logger = new Logger2("MaxNativeAdPresenter");
    public final ListenerHolder owner;
    public final AdsManager adManager;

    public NativeAdPresenter(ListenerHolder owner) {
        this.owner = owner;
        this.adManager = AdsManager.getInstance();
    }

    @Override
    public void renderAd(ViewGroup adContainer, NativeAdViewConfig config, String sceneName, AdsManager.AdShowListener showListener) {
        NativeAdViewConfig inflatedView = config;
        String scene = sceneName;
        AdsManager.AdShowListener listener = showListener;

        // When the gate refuses the scene, the listener gets onAdStarted and nothing is drawn.
        if (!this.adManager.gate.canShowAd(AdType.Native, scene)) {
            logger.debug("Skip showAd, should not show");
            if (listener != null) {
                listener.onAdStarted();
            }
            return;
        }

        MaxNativeAdLoader loader = nativeAdLoader;
        // Both the ad and the loader come from setNativeAd; if either is missing, the listener
        // gets the same onAdStarted signal as a gate refusal.
        if (nativeAd == null || loader == null) {
            logger.error("Native Ad is not ready, fail to show", null);
            if (listener != null) {
                listener.onAdStarted();
            }
            return;
        }
        // Capturing adId once means the click, revenue, local-extra and shown events all carry the
        // same impression id.
        String currentId = adId;
        // This replaces the loader's listener, so from now on the loader reports clicks here
        // rather than to the provider's NativeAdListener.
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdClicked(MaxAd ad) {
                logger.debug("==> onNativeAdClicked");

                ArrayList<AdsManager.AdEventListener> eventListeners = owner.listeners;
                if (!eventListeners.isEmpty()) {
                    for (AdsManager.AdEventListener eventListener : eventListeners) {
                        eventListener.onAdClicked(AdType.Native, scene, currentId);
                    }
                }
            }
        });

        nativeAdLoader.setRevenueListener(new NativeRevenueListener(this, adContainer, sceneName, currentId));
        // The scene and impression id travel with the loader as local extra parameters.
        nativeAdLoader.setLocalExtraParameter("scene", sceneName);
        nativeAdLoader.setLocalExtraParameter("impression_id", currentId);

        Context context = adContainer.getContext();
        // The builder maps each view id from the config onto its slot in the MAX template: title,
        // body, icon, media, options and call-to-action.
        MaxNativeAdViewBinder viewBinder = new MaxNativeAdViewBinder.Builder(inflatedView.layoutId).setTitleTextViewId(inflatedView.headlineId).setBodyTextViewId(inflatedView.bodyId).setIconImageViewId(inflatedView.iconId).setMediaContentViewGroupId(inflatedView.mediaContainerId).setOptionsContentViewGroupId(inflatedView.optionsId).setCallToActionButtonId(inflatedView.ctaId).build();
        MaxNativeAdView nativeAdView = new MaxNativeAdView(viewBinder, context);
        nativeAdLoader.render(nativeAdView, nativeAd);
        // The container is emptied first, so the new ad view ends up as its only child.
        adContainer.removeAllViews();

        ViewGroup.LayoutParams originalParams = adContainer.getLayoutParams();
        // The ad view copies the container's own width and height; the container must already have
        // layout params, or getLayoutParams returns null and this line throws.
        ViewGroup.LayoutParams adViewParams = new ViewGroup.LayoutParams(originalParams.width, originalParams.height);
        adContainer.addView(nativeAdView, adViewParams);

        if (listener != null) {
            listener.onAdShowed();
        }

        ArrayList<AdsManager.AdEventListener> eventListeners = this.owner.listeners;
        if (!eventListeners.isEmpty()) {
            for (AdsManager.AdEventListener eventListener : eventListeners) {
                eventListener.onAdShowed(AdType.Native, sceneName, currentId);
            }
        }
    }

    @Override
    public void releaseAd() {
        if (nativeAdLoader != null) {
            this.nativeAdLoader.destroy(this.nativeAd);
        }
        // Removing this presenter from the pending stack stops a later onNativeAdLoaded from
        // handing an ad to a released presenter.
        PendingNativeAds.getInstance().presenters.remove(this);
    }
}
