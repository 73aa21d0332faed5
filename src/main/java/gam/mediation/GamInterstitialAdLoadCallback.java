/*
 * Finishes an interstitial load for GamInterstitialAd. A failure goes to its load callback. A
 * success first stores the loaded InterstitialAd and then stores the event callback that onSuccess
 * returns, so showAd can find the ad by the time the mediation layer learns that the load
 * succeeded.
 */
package gam.mediation;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class GamInterstitialAdLoadCallback extends InterstitialAdLoadCallback {
    public final GamInterstitialAd ad;

    public GamInterstitialAdLoadCallback(GamInterstitialAd gamInterstitialAd) {
        this.ad = gamInterstitialAd;
    }
    
    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError error) {
        Log.e("$GamInterstitialAd", "onAdFailedToLoad + " + error);
        ad.loadCallback.onFailure(error);
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        Log.d("$GamInterstitialAd", "onAdLoaded");
        final var gamAd = ad;
        gamAd.interstitialAd = interstitialAd;
        gamAd.callback = gamAd.loadCallback.onSuccess(gamAd);
    }
}
