/*
 * Relays banner ad events from the Google Mobile Ads listener to the mediation layer through the
 * GamBannerAd it holds. A successful load hands the ad to its load callback and stores the event
 * callback that comes back on the ad. A failed load goes to the load callback instead. Clicks and
 * impressions reach the event callback only once it has been set, and earlier ones are dropped.
 */
package gam.mediation;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {
    public final GamBannerAd bannerAd;

    public BannerAdListener(GamBannerAd gamBannerAd) {
        this.bannerAd = gamBannerAd;
    }
    
    @Override
    public final void onAdClicked() {
        Log.d("$GamBannerAd", "onAdClicked");
        var callback = bannerAd.callback;
        if (callback != null) {
            callback.reportAdClicked();
        }
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError error) {
        Log.e("$GamBannerAd", "onAdFailedToLoad, " + error);
        bannerAd.loadCallback.onFailure(error);
    }

    @Override
    public final void onAdImpression() {
        Log.d("$GamBannerAd", "onAdImpression");
        var callback = bannerAd.callback;
        if (callback != null) {
            callback.reportAdImpression();
        }
    }

    @Override
    public final void onAdLoaded() {
        Log.d("$GamBannerAd", "onAdLoaded");
        var bannerAd = this.bannerAd;
        bannerAd.callback = bannerAd.loadCallback.onSuccess(bannerAd);
    }
}
