/*
 * Receives the result of one AdMob interstitial load and writes it back into the owning
 * AdmobInterstitialAdProvider. A failure drops any stored ad and schedules a retry through
 * LoadFailureCallback, whose onRetry calls the owner's doLoadAd again. A success stores the ad,
 * resets the retry counter, records when it loaded and stops the load trace.
 */
package ads.admob;

import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.perf.metrics.Trace;

import com.velvotra.core.AdsManager;

import java.util.Iterator;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdmobInterstitialAdProvider owner;

    public InterstitialLoadCallback(AdmobInterstitialAdProvider admobInterstitialAdProvider) {
        this.owner = admobInterstitialAdProvider;
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // The retry count is read before scheduleRetry is called for this failure.
        AdmobInterstitialAdProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage() + ", retried: " + owner.retryCounter.retryCount, null);
        AdmobInterstitialAdProvider admobInterstitialAdProvider = this.owner;
        admobInterstitialAdProvider.interstitialAd = null;
        admobInterstitialAdProvider.loadingStartTime = 0L;
        admobInterstitialAdProvider.retryCounter.scheduleRetry(new LoadFailureCallback(this));
    }

    @Override // com.google.android.gms.ads.AdLoadCallback
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        AdmobInterstitialAdProvider.LOG.debug("==> onAdLoaded");
        AdmobInterstitialAdProvider admobInterstitialAdProvider = this.owner;
        admobInterstitialAdProvider.interstitialAd = interstitialAd;
        // Resetting on success means a later failure starts counting retries afresh.
        admobInterstitialAdProvider.retryCounter.reset();
        // elapsedRealtime counts milliseconds since boot, so loadedTime is not affected by
        // wall-clock changes.
        this.owner.loadedTime = SystemClock.elapsedRealtime();
        this.owner.loadingStartTime = 0L;
        Iterator<AdsManager.AdEventListener> it = this.owner.adsListener.listeners.iterator();
        while (it.hasNext()) {
            AdsManager.AdEventListener next = it.next();
            next.getClass();
        }
        Trace loadTrace = this.owner.loadTrace;
        // The trace is stopped only if the owner holds one.
        if (loadTrace != null) {
            loadTrace.stop();
        }
    }
}
