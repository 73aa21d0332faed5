/*
 * Receives the result of a RewardedInterstitialAd.load issued by its owner provider and writes it
 * into the provider's public fields. Success stores the ad and load time and ends the in-flight
 * marker. Failure clears both and schedules a retry that calls the owner's doLoadAd.
 */
package ads.admob;

import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import com.velvotra.core.AdsManager;
import com.velvotra.core.ListenerHolder;

import java.util.ArrayList;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

    public final AdmobRewardedInterstitialAdProvider owner;

    public RewardedInterstitialLoadCallback(AdmobRewardedInterstitialAdProvider provider) {
        owner = provider;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardedAd) {
        AdmobRewardedInterstitialAdProvider.LOG.d("==> onAdLoaded");
        owner.rewardedInterstitialAd = rewardedAd;
        // Resets the retry helper after a success, so a later failure starts from a fresh retry
        // state.
        owner.retryScheduler.reset();
        owner.loadedTime = SystemClock.elapsedRealtime();
        // Zero ends the 60 s in-flight window, so from here on isReady alone decides whether
        // another load is skipped.
        owner.loadingStartTime = 0;

        // notify events
        ListenerHolder holder = owner.listener;
        ArrayList<AdsManager.AdEventListener> listeners = holder.listeners;
        if (!listeners.isEmpty()) {
            for (AdsManager.AdEventListener l : listeners) {
                l.getClass();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdmobRewardedInterstitialAdProvider.LOG.e("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
        owner.rewardedInterstitialAd = null;
        // Cleared so the retried doLoadAd is not blocked by the 60 s in-flight check.
        owner.loadingStartTime = 0;
        // ActionDispatcher wraps this callback, and its onRetry calls owner.doLoadAd rather than
        // loadAd. That way the helper's retry count is not reset between attempts.
        owner.retryScheduler.scheduleRetry(new ActionDispatcher(this));
    }
}
