// Stand-in for the Unity Ads SDK (its GMA SCAR adapter): no ad ever loads.
package scar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

public class BannerAdListener extends AdListener {
    public final ScarBannerAdHandler handler;

    public BannerAdListener(ScarBannerAdHandler handler, BannerAd2 ad) {
        this.handler = handler;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        handler.onAdFailedToLoad(error.getCode(), error.getMessage());
    }
}
