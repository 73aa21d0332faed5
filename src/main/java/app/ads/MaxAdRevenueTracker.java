/*
 * Forwards paid-revenue events of one MAX banner view to MaxIlrdReporter, passing the context, the
 * ad unit id, the provider's shared listener holder and the impression id held by the view's
 * BannerAdViewListener.
 */
package app.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import admodel.AdType;

public final class MaxAdRevenueTracker implements MaxAdRevenueListener {
    public final Context context;
    public final String adUnitId;
    public final MaxBannerAdProvider provider;
    public final BannerAdViewListener adListener;

    public MaxAdRevenueTracker(MaxBannerAdProvider provider, BannerAdViewListener adListener, Context context, String adUnitId) {
        this.provider = provider;
        this.adListener = adListener;
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad) {
        // The id is read when revenue is paid, not at construction, so a revenue event after a
        // refresh reports the id set by the latest onAdLoaded.
        Context context = this.context;
        String adUnitId = this.adUnitId;

        MaxBannerAdProvider provider = this.provider;
        // The impressionId is the one of the ad loaded into this tracker's view, as its click and
        // impression events carry.
        MaxIlrdReporter.getInstance().reportMaxIlrd(context, AdType.Banner, ad, adUnitId, adListener.impressionId, provider.callbacks);
    }
}
