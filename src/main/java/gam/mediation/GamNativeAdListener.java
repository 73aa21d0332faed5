/*
 * Relays native ad events from the Google Mobile Ads listener to the mediation layer through the
 * GamNativeAdMapper it holds. A failed load goes to the mapper's load callback. Clicks,
 * impressions and opens go to the mapper's event callback, which is set only at the end of
 * CallbackForwarder.onNativeAdLoaded, so any of these that arrive before then are dropped.
 */
package gam.mediation;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class GamNativeAdListener extends AdListener {
    public final GamNativeAdMapper nativeAd;

    public GamNativeAdListener(GamNativeAdMapper gamNativeAdMapper) {
        this.nativeAd = gamNativeAdMapper;
    }
    
    @Override
    public final void onAdClicked() {
        Log.d("$GamNativeAd", "onAdClicked");
        var callback = nativeAd.callback;
        if (callback != null) {
            callback.reportAdClicked();
        }
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError error) {
        Log.e("$GamNativeAd", "onAdFailedToLoad, " + error);
        nativeAd.loadCallback.onFailure(error);
    }

    @Override
    public final void onAdImpression() {
        Log.d("$GamNativeAd", "onAdImpression");
        var callback = nativeAd.callback;
        if (callback != null) {
            callback.reportAdImpression();
        }
    }

    @Override
    public final void onAdOpened() {
        Log.d("$GamNativeAd", "onAdOpened");
        var callback = nativeAd.callback;
        if (callback != null) {
            callback.onAdOpened();
        }
    }
}
