/*
 * Forwards each revenue event of one AdMob interstitial to AdmobImpressionTracker. Each event is
 * tagged with the interstitial ad type, the ad's unit id and response info, and the placement and
 * network name captured at construction.
 */
package ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import admodel.AdType;

public final class InterstitialPaidListener implements OnPaidEventListener {
    public final AdmobInterstitialAdProvider holder;
    public final InterstitialAd interstitialAd;
    public final String networkName;
    public final String placement;

    /**
     * The arguments come as placement then networkName, so swapping them at a call site mislabels
     * the tracked revenue.
     */
    public InterstitialPaidListener(AdmobInterstitialAdProvider holder, InterstitialAd interstitialAd, String placement, String networkName) {
        this.holder = holder;
        this.interstitialAd = interstitialAd;
        this.placement = placement;
        this.networkName = networkName;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdmobImpressionTracker.trackPaidEvent(holder.context, AdType.Interstitial, interstitialAd.getAdUnitId(),interstitialAd.getResponseInfo(), adValue, this.placement, this.networkName, this.holder.adsListener);
    }
}
