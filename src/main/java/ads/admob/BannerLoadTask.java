/*
 * Runs on the container's thread after createBanner posts it. It attaches the AdView, sizes it as
 * an anchored adaptive banner for the container's width, wires the load and paid-event listeners,
 * and starts the load.
 */
package ads.admob;

import android.view.ViewGroup;

import com.velvotra.core.AdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerLoadTask implements Runnable {

    public final AdmobBannerAdProvider provider;
    public final AdView adView;
    public final String adUnitId;
    public final ViewGroup container;
    public final String scene;
    public final AdsManager.BannerAdShowListener listener;

    public BannerLoadTask(AdmobBannerAdProvider provider, AdView adView, String adUnitId, ViewGroup container, String scene, AdsManager.BannerAdShowListener listener) {
        this.provider = provider;
        this.adView = adView;
        this.adUnitId = adUnitId;
        this.container = container;
        this.scene = scene;
        this.listener = listener;
    }

    @Override
    public void run() {
        provider.getClass();
        adView.setAdUnitId(adUnitId);
        container.addView(adView);

        float density = container.getResources().getDisplayMetrics().density;
        // Converts pixels to dp with int truncation. Example: a container 1080 px wide at density
        // 2.75 gives 392.7, stored as 392. A container not yet laid out gives a width of 0.
        int adWidth = (int) (container.getWidth() / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(provider.context, adWidth);
        String msg = "adContainer.width: " + container.getWidth() + ", adSize: " + adSize;
        AdmobBannerAdProvider.LOG.d(msg);
        adView.setAdSize(adSize);

        AdmobBannerAdListener adListener = new AdmobBannerAdListener(provider, this.scene, this.listener);
        // Both listeners are set before loadAd below, so this request's callbacks reach them.
        adView.setAdListener(adListener);
        adView.setOnPaidEventListener(new BannerPaidEventListener(provider, adView, this.scene));

        AdRequest.Builder builder = new AdRequest.Builder();
        AdmobContentUrls.applyContentUrls(builder);
        AdRequest request = builder.build();
        adView.loadAd(request);
    }
}
