/*
 * Handles the display callbacks of a MAX app-open ad while it is shown, forwarding them to the
 * caller's callback; its load callbacks are the adapter's no-ops. After a failed display or a
 * close, the loader's ad is cleared so the next load creates a fresh one.
 */
package app.ads;

import com.velvotra.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public final class MaxFullscreenShowListener extends AppOpenAdProvider.MaxAdLoadAdapter {
    public final AppOpenAdProvider.MaxAppOpenAdLoader loader;
    public final String scene;
    public final AdsManager.InterstitialAdListener callback;

    /**
     * A ShowCallbackWrapper is accepted and stored as an InterstitialAdListener.
     */
    public MaxFullscreenShowListener(AppOpenAdProvider.MaxAppOpenAdLoader loader, String scene, ShowCallbackWrapper callback) {
        this.loader = loader;
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        AppOpenAdProvider.MaxAppOpenAdLoader.logger.debug("==> onAdClicked, scene: " + scene);

        this.callback.onAdClicked();
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        AppOpenAdProvider.MaxAppOpenAdLoader.logger.error("==> onAdDisplayFailed, errCode: " + maxError.getCode() + ", msg: " + maxError.getMessage() + ", scene: " + scene, null);
        // The callback is told first, then the ad is dropped so isAdReady turns false.
        this.callback.onAdFailedToShow();

        // Allow reloading ad
        this.loader.maxAppOpenAd = null;
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        AppOpenAdProvider.MaxAppOpenAdLoader.logger.debug("==> onAdDisplayed, scene: " + scene);

        this.callback.onAdShowed();
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        AppOpenAdProvider.MaxAppOpenAdLoader.logger.debug("==> onAdHidden, scene: " + scene);

        this.callback.onAdClosed();

        // Allow reloading ad
        this.loader.maxAppOpenAd = null;
    }
}
