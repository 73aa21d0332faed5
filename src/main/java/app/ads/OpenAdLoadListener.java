/*
 * Handles load results for MaxRewardedAdProvider. A failure clears the loading stamp and schedules
 * a retry whose callback reloads through the provider. A success resets the retry timer, records
 * the load time, clears the loading stamp and stops the load trace if one was started.
 */
package app.ads;

import android.os.SystemClock;

import com.velvotra.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;

public final class OpenAdLoadListener extends MaxRewardedAdProvider.NoOpRewardedAdListener {
    public final MaxRewardedAdProvider owner;

    public OpenAdLoadListener(MaxRewardedAdProvider maxRewardedAdProvider) {
        this.owner = maxRewardedAdProvider;
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        MaxRewardedAdProvider.log.debug("==> onAdLoadFailed, errorCode: " + maxError.getCode() + ", msg: " + maxError.getMessage());
        MaxRewardedAdProvider maxRewardedAdProvider = this.owner;
        // Clearing the start time marks that no load is in progress.
        maxRewardedAdProvider.loadingStartTime = 0L;

        // The retry reaches DelegatingCallbacks.onRetry, which calls the owner's doLoadAd.
        maxRewardedAdProvider.retryTimer.scheduleRetry(new DelegatingCallbacks(this));
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        MaxRewardedAdProvider.log.debug("==> onAdLoaded, revenue: " + maxAd.getRevenue());
        MaxRewardedAdProvider owner = this.owner;
        // The retry count restarts after a successful load.
        owner.retryTimer.reset();
        owner.loadedTime = SystemClock.elapsedRealtime();
        owner.loadingStartTime = 0L;

        ArrayList listeners = owner.callback.listeners;
        if (!listeners.isEmpty()) {
            for (AdsManager.AdEventListener listener : (ArrayList<AdsManager.AdEventListener>) listeners) {
                listener.getClass();
            }
        }

        // The trace may be null if none was created for this load, hence the check.
        Trace trace = owner.loadTrace;
        if (trace != null) {
            trace.stop();
        }
    }
}
