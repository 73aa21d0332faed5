/*
 * Finishes a rewarded ad load for GamRewardedAd. A failure goes to its load callback. A success
 * stores the loaded RewardedAd before calling onSuccess and keeping the event callback it returns,
 * so showAd can find the ad by the time the mediation layer learns that the load succeeded.
 */
package gam.mediation;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class GamRewardedAdLoadCallback extends RewardedAdLoadCallback {
    public final GamRewardedAd ad;

    public GamRewardedAdLoadCallback(GamRewardedAd gamRewardedAd) {
        this.ad = gamRewardedAd;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e("$GamRewardedAd", "onAdFailedToLoad "+ loadAdError);
        this.ad.loadCallback.onFailure(loadAdError);
    }

    @Override
    public final void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        Log.d("$GamRewardedAd", "onAdLoaded");
        var gamAd = this.ad;
        gamAd.rewardedAd = rewardedAd;
        gamAd.callback = gamAd.loadCallback.onSuccess(gamAd);
    }
}
