// Stand-in for the Unity Ads SDK (its GMA SCAR adapter): no ad ever loads.
package adwrappers;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public class InterstitialAdCallback extends InterstitialAdLoadCallback {
    public final ScarInterstitialAdHandler handler;

    public InterstitialAdCallback(ScarInterstitialAdHandler handler, InterstitialAdWrapper ad) {
        this.handler = handler;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        handler.onAdFailedToLoad(error.getCode(), error.getMessage());
    }
}
