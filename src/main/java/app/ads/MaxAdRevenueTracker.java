package app.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import admodel.AdType;

/**
 * Reports the revenue of each paid banner impression for one ad unit.
 */
public final class MaxAdRevenueTracker implements MaxAdRevenueListener {
    public final Context context;
    public final String adUnitId;
    public final MaxBannerAdProvider provider;

    public MaxAdRevenueTracker(MaxBannerAdProvider provider, Context context, String adUnitId) {
        this.provider = provider;
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad) {
        Context context = this.context;
        String adUnitId = this.adUnitId;

        MaxBannerAdProvider provider = this.provider;
        // The impressionId is read when revenue is paid, so it is the id set by the provider's
        // latest banner load.
        MaxIlrdReporter.getInstance().reportMaxIlrd(context, AdType.Banner, ad, adUnitId, provider.impressionId, provider.callbacks);
    }
}
