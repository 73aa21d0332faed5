// Stand-in for the Unity Ads SDK (its GMA SCAR adapter): no ad ever loads.
package adwrappers;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public class RewardedAdCallback extends RewardedAdLoadCallback {
    public final ScarRewardedAdHandler handler;

    public RewardedAdCallback(ScarRewardedAdHandler handler, RewardedAdWrapper ad) {
        this.handler = handler;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        handler.onAdFailedToLoad(error.getCode(), error.getMessage());
    }
}
