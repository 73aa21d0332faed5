/*
 * Creates AdMob banner views for named scenes and returns a handle through which the caller
 * destroys, pauses or resumes each one. createBanner picks the ad unit: a non-empty scene mapping
 * wins, otherwise the global banner unit is used. It then checks the shared show policy and posts
 * a BannerLoadTask to the container, which sizes the view and starts the load. The requestId field
 * is shared with the listeners of every banner this provider creates.
 */
package ads.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ads5.AdsConfig;
import app.core3.Logger2;

import com.velvotra.core.AdsManager;
import com.velvotra.core.ListenerHolder;
import app.ads5.ShowPolicy;
import com.google.android.gms.ads.AdView;

import java.util.Map;
import java.util.UUID;

import admodel.AdType;

/**
 * Banner ad provider for AdMob
 */
public final class AdmobBannerAdProvider implements AdsManager.BannerAdFactory {

    public static final Logger2 LOG = new Logger2("AdmobBannerAdProvider");

    public final Context context;
    public final ListenerHolder listener;
    public final AdsManager adsManager;

    /**
     * Starts as a random UUID, so it is never null even before any banner has loaded.
     * AdmobBannerAdListener replaces it on each load.
     */
    public String requestId;

    public AdmobBannerAdProvider(Context context, ListenerHolder listener) {
        this.requestId = UUID.randomUUID().toString();
        // Only the application context is kept. It is later used for adaptive banner sizing and
        // paid-event tracking.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.adsManager = AdsManager.getInstance();
    }

    @Override
    public AdsManager.BannerAd2 createBanner(Activity activity, ViewGroup adContainer, String scene, AdsManager.BannerAdShowListener listener) {
        AdsManager adsManager = this.adsManager;
        BannerAdHandle bannerAdHandle = null;
        AdsConfig config = adsManager.config;
        if (config == null) {
            return null;
        }

        Map<String, String> map = config.bannerAdSceneToAdUnit;
        // A scene mapped to an empty string counts as unmapped. For example, "home" mapped to ""
        // gives an empty candidate, so bannerAdUnitId is used. A null map or a missing key does
        // the same.
        String candidate = (map != null && map.containsKey(scene)) ? map.get(scene) : null;
        String adUnitId = TextUtils.isEmpty(candidate) ? config.bannerAdUnitId : candidate;
        if (TextUtils.isEmpty(adUnitId)) {
            LOG.d("BannerAdUnitId is empty, do not load");
            return null;
        }
        ShowPolicy policy = adsManager.gate;
        AdType adType = AdType.Banner;
        // The global "ads allowed" check runs before the per-scene check. In every early return
        // the caller gets null instead of a handle.
        if (!policy.isAdsAllowed()) {
            LOG.d("Skip showAd, should not load");
            return null;
        }
        if (!policy.canShowAd(adType, scene)) {
            LOG.d("Skip showAd, should not show");
            return null;
        }
        AdView adView = new AdView(activity);
        bannerAdHandle = new BannerAdHandle(scene, adView);
        // Posting runs the task on the container's thread after the current message. The view is
        // attached, sized from the container's width and loaded there, not inside this call.
        adContainer.post(new BannerLoadTask(this, adView, adUnitId, adContainer, scene, listener));
        // The handle is returned before the ad has loaded. Its lifecycle calls act on the same
        // AdView the posted task fills.
        return bannerAdHandle;
    }

    public static final class BannerAdHandle implements AdsManager.BannerAd2 {

        public final String scene;
        public final AdView adView;

        public BannerAdHandle(String scene, AdView adView) {
            this.scene = scene;
            this.adView = adView;
        }

        @Override
        public void destroy() {
            LOG.debug(new StringBuilder("==> destroy, scene: ").append(scene).toString());
            adView.destroy();
        }

        @Override
        public void pause() {
            LOG.debug(new StringBuilder("==> pause, scene: ").append(scene).toString());
            adView.pause();
        }

        @Override
        public void resume() {
            LOG.debug(new StringBuilder("==> resume, scene: ").append(scene).toString());
            adView.resume();
        }
    }
}
