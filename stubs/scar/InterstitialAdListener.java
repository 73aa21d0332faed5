// Stand-in for the Unity Ads SDK (its GMA SCAR adapter): no ad ever loads.
package scar;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public class InterstitialAdListener extends InterstitialAdLoadCallback {
    public final ScarInterstitialAdHandler handler;

    public InterstitialAdListener(ScarInterstitialAdHandler handler, InterstitialAd2 ad) {
        this.handler = handler;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        handler.onAdFailedToLoad(error.getCode(), error.getMessage());
    }
}
