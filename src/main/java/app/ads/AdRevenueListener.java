/*
 * Forwards each paid-revenue callback for a Max interstitial to the shared ILRD reporter, passing
 * the activity, placement and ad unit id captured at construction and the owning provider's ads
 * config as the listener holder.
 */
package app.ads;

import android.app.Activity;

import admodel.AdType;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public final class AdRevenueListener implements MaxAdRevenueListener {
    public final MaxInterstitialProvider owner;
    public final Activity activity;
    public final String placement;
    public final String adUnitId;

    public AdRevenueListener(MaxInterstitialProvider maxInterstitialProvider, Activity activity, String placement, String adUnitId) {
        this.owner = maxInterstitialProvider;
        this.activity = activity;
        this.placement = placement;
        this.adUnitId = adUnitId;
    }

    @Override // com.applovin.mediation.MaxAdRevenueListener
    public final void onAdRevenuePaid(MaxAd ad) {
        Activity activity = this.activity;
        String placement = this.placement;
        String adUnitId = this.adUnitId;
        MaxInterstitialProvider provider = this.owner;
        // By position, the placement fills the reporter's scene argument and the ad unit id fills
        // its adId argument.
        MaxIlrdReporter.getInstance().reportMaxIlrd(activity, AdType.Interstitial, ad, placement, adUnitId, provider.adsConfig);
    }
}
