/*
 * Receives the outcome of a rewarded ad load and records it on the owning AdmobRewardedAdProvider.
 * A success stores the ad, resets the retry count and stops the load trace; a failure clears the
 * ad and schedules a retry through MultiCallbackAdapter, whose onRetry calls the provider's
 * doLoadAd.
 */
package ads.admob;

import android.os.SystemClock;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.perf.metrics.Trace;

public final class RewardedAdLoadListener extends RewardedAdLoadCallback {
    public final AdmobRewardedAdProvider provider;

    public RewardedAdLoadListener(AdmobRewardedAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        int code = loadAdError.getCode();
        String message = loadAdError.getMessage();
        StringBuilder sb = new StringBuilder();
        sb.append("==> onAdFailedToLoad, errorCode: ");
        sb.append(code);
        sb.append(", msg: ");
        sb.append(message);
        AdmobRewardedAdProvider.LOG.error(sb.toString(), null);
        AdmobRewardedAdProvider rewardedAdProvider = provider;
        rewardedAdProvider.rewardedAd = null;
        // Zeroing loadingStartTime marks that no load is in flight before the retry runs.
        rewardedAdProvider.loadingStartTime = 0L;
        rewardedAdProvider.retryScheduler.scheduleRetry(new MultiCallbackAdapter(this, 0));
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        AdmobRewardedAdProvider.LOG.debug("==> onAdLoaded");
        provider.rewardedAd = rewardedAd;
        provider.retryScheduler.reset();
        // loadedTime records when this ad arrived.
        provider.loadedTime = SystemClock.elapsedRealtime();
        provider.loadingStartTime = 0L;
        Trace trace = provider.loadTrace;
        if (trace != null) {
            trace.stop();
        }
    }
}
