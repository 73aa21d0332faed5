/*
 * Creates banner ads on request once four checks pass: a loaded AdsConfig, a non-empty banner unit
 * id, ads allowed overall, and banners allowed for the given scene. A failed check logs why and
 * returns null. A request that passes builds a MaxAdView on the application context, posts a
 * BannerSetupTask to the container, and returns a BannerAdHandle at once. The handle lets callers
 * destroy, pause or resume the view, and the banners' event and revenue listeners read the shared
 * ListenerHolder.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velvotra.core.ListenerHolder;
import com.velvotra.core.AdsManager;
import com.applovin.mediation.ads.MaxAdView;

import app.ads5.AdsConfig;
import admodel.AdType;
import app.core3.Logger2;

/**
 * Builds MAX banners on demand. Each banner's events and revenue carry the id of its own load.
 */
public final class MaxBannerAdProvider implements AdsManager.BannerAdFactory {

    public static final Logger2 log = new Logger2("MaxBannerAdProvider");
    public final Context appContext;
    public final ListenerHolder callbacks;
    public final AdsManager adsManager;

    public MaxBannerAdProvider(Context context, ListenerHolder callbacks) {
        this.appContext = context.getApplicationContext();
        this.callbacks = callbacks;
        this.adsManager = AdsManager.getInstance();
    }

    @Override
    public AdsManager.BannerAd2 createBanner(Activity activity, ViewGroup container, String scene, AdsManager.BannerAdShowListener listener) {
        AdsConfig config = adsManager.config;
        if (config == null) return null;

        String bannerAdUnitId = config.bannerAdUnitId;
        if (TextUtils.isEmpty(bannerAdUnitId)) {
            log.debug("BannerAdUnitId is empty, do not load");
            return null;
        }

        if (!adsManager.gate.isAdsAllowed()) {
            log.debug("Skip showAd, should not load");
            return null;
        }

        if (!adsManager.gate.canShowAd(AdType.Banner, scene)) {
            log.debug("Skip showAd, should not show");
            return null;
        }

        MaxAdView adView = new MaxAdView(bannerAdUnitId, appContext);

        BannerSetupTask task = new BannerSetupTask(this, adView, scene, listener, container, activity);
        // Posting defers setup to the container's message queue, so the caller gets the handle
        // before the setup task has run.
        container.post(task);

        return new BannerAdHandle(scene, adView);
    }


    public static final class BannerAdHandle implements AdsManager.BannerAd2 {
        public final String scene;
        public final MaxAdView adView;

        public BannerAdHandle(String scene, MaxAdView adView) {
            this.scene = scene;
            this.adView = adView;
        }

        @Override
        public void destroy() {
            log.debug(new StringBuilder("==> destroy, scene: ").append(scene).toString());
            adView.destroy();
        }

        @Override
        public void pause() {
            log.debug(new StringBuilder("==> pause, scene: ").append(scene).toString());
            // Set before stopAutoRefresh so the parameter is already on the view when refresh
            // stops; resume only restarts refresh and leaves the parameter in place.
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            adView.stopAutoRefresh();
        }

        @Override
        public void resume() {
            log.debug(new StringBuilder("==> resume, scene: ").append(scene).toString());
            adView.startAutoRefresh();
        }
    }
}
