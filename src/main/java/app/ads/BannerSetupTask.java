/*
 * Attaches a MAX banner view to its container, sizes it, wires its load and revenue listeners and
 * starts the load, all in one Runnable run. The banner listener built first is shared with the
 * revenue tracker so both report for the same scene and view.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvotra.core.AdsManager;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

public final class BannerSetupTask implements Runnable {
    public final MaxBannerAdProvider owner;
    public final MaxAdView adView;
    public final String scene;
    public final AdsManager.BannerAdShowListener callback;
    public final ViewGroup container;
    public final Activity activity;

    public BannerSetupTask(MaxBannerAdProvider provider, MaxAdView adView, String scene, AdsManager.BannerAdShowListener callback, ViewGroup container, Activity activity) {
        this.owner = provider;
        this.adView = adView;
        this.scene = scene;
        this.callback = callback;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The listener is set before loadAd so load results are not missed.
        BannerAdViewListener listener = new BannerAdViewListener(owner, this.scene, this.adView, this.callback);
        adView.setListener(listener);

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // A wrap-content container gets an adaptive banner of the SDK's height; any other height
        // is treated as fixed and the banner fills it.
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            MaxAdFormat adFormat = MaxAdFormat.BANNER;
            int height = adFormat.getAdaptiveSize(activity).getHeight();
            // The adaptive height is in dp and is converted to pixels here; for example, 50 dp on
            // a density-3 screen becomes 150 px.
            int adHeight = AppLovinSdkUtils.dpToPx(this.owner.appContext, height);
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adHeight);
            this.adView.setLayoutParams(adParams);
            this.adView.setExtraParameter("adaptive_banner", "true");

        } else { // The height of the container is a fixed value
            // Matching the parent in both directions lets a fixed-height container set the
            // banner's size.
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.adView.setLayoutParams(adParams);
            this.adView.setExtraParameter("adaptive_banner", "false");
        }

        Context context = this.container.getContext();
        // The tracker takes the same listener and the container's context to report revenue for
        // this scene.
        MaxAdRevenueTracker revenueTracker = new MaxAdRevenueTracker(this.owner, listener, context, this.scene);
        this.adView.setRevenueListener(revenueTracker);

        this.adView.setLocalExtraParameter("scene", this.scene);
        // The view is added before loadAd so the ad loads into a view already in the layout.
        this.container.addView(this.adView);
        this.adView.loadAd();
    }
}
