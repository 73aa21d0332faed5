/*
 * Receives the final outcome of a rewarded interstitial load. Success stores the ad on the
 * provider and marks it loaded; failure clears the in-flight stamp and schedules a retry through
 * the provider's retry helper.
 */
package app.ads;

import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final MaxRewardedInterstitialAdProvider provider;

    public RewardedInterstitialLoadCallback(MaxRewardedInterstitialAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        MaxRewardedInterstitialAdProvider.log.debug("==> onAdLoaded");
        provider.rewardedInterstitialAd = rewardedInterstitialAd;
        provider.retryTimer.reset();

        MaxRewardedInterstitialAdProvider provider = this.provider;
        // Clearing the stamp ends the 60 s in-flight block, and isReady checks loadedTime for
        // recency.
        provider.loadingStartTime = 0;
        provider.loadedTime = SystemClock.elapsedRealtime();

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        MaxRewardedInterstitialAdProvider.log.error("==> onAdLoadFailed, errCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage() + ", retried: " + provider.retryTimer.retryCount, null);
        provider.loadingStartTime = 0;
        // ObjectCallback.onRetry calls provider.doLoadAd rather than loadAd, so the retry helper's
        // count is kept across retries instead of being reset.
        provider.retryTimer.scheduleRetry(new ObjectCallback(this, 0));
    }
}
