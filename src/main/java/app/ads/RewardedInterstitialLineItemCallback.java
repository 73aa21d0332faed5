/*
 * Steps through the line-item ids of one doLoadAd run. A success resets the shared index and hands
 * the ad to the state's RewardedInterstitialLoadCallback. A failure moves to the next id with a
 * fresh callback over the same state. The error reaches that callback only after the last id has
 * failed.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import app.core3.Logger2;

public final class RewardedInterstitialLineItemCallback extends
        RewardedInterstitialAdLoadCallback {

    public final MaxRewardedInterstitialAdProvider.RewardedInterstitialLoadState state;

    public RewardedInterstitialLineItemCallback(MaxRewardedInterstitialAdProvider.RewardedInterstitialLoadState state) {
        this.state = state;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        MaxRewardedInterstitialAdProvider.log.debug("==> [LoadRewardedInterstitialAdCallback], onRewardedInterstitialAdLoaded");
        state.lineItemIndex = 0;
        state.loadCallback.onAdLoaded(rewardedInterstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Logger2 log = MaxRewardedInterstitialAdProvider.log;
        log.error(
                "==> [LoadRewardedInterstitialAdCallback], onRewardedInterstitialAdFailedToLoad, errCode: "
                        + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
        // Example with three ids: failures at index 0 and 1 load ids[1] and then ids[2]; a third
        // failure makes the index 3, which is not below 3, so the else branch reports the error
        // from ids[2].
        state.lineItemIndex++;
        if (state.lineItemIndex < state.lineItemIds.length) {
            // 还有下一个 lineItem，继续尝试加载
            log.debug("Load next line item, index: " + state.lineItemIndex);
            RewardedInterstitialAd.load(
                    state.context,
                    state.lineItemIds[state.lineItemIndex],
                    state.adRequest,
                    new RewardedInterstitialLineItemCallback(state));
        } else {
            // 所有 lineItem 都失败了，回调最终失败
            log.warn("All line items tried and failed");
            state.lineItemIndex = 0;
            state.loadCallback.onAdFailedToLoad(loadAdError);
        }
    }
}
