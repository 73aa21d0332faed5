/*
 * Load callback for the app-open provider's backup ad. On failure it clears the load start time
 * and schedules a retry whose callback calls the provider's doLoadAd again. On success it resets
 * the retry helper, records the load time, clears the start time and stops the load trace if one
 * exists.
 */
package app.ads;

import android.os.SystemClock;

import com.velvotra.core.AdsManager;

import java.util.ArrayList;

public final class BackupAdLoadListener implements AppOpenAdProvider.LoadCallback {
    public final AppOpenAdProvider provider;

    public BackupAdLoadListener(AppOpenAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onLoadFailed() {
        AppOpenAdProvider.logger.error("==> onAdLoadFailed, retried: " + this.provider.retryHelper.retryCount, null);
        AppOpenAdProvider provider = this.provider;
        provider.loadStartTime = 0;
        // LazyNetworkValue's onRetry casts this listener back and calls provider.doLoadAd,
        // whatever the kind value.
        provider.retryHelper.scheduleRetry(new LazyNetworkValue(this, 0));
    }

    @Override
    public void onLoaded() {
        AppOpenAdProvider.logger.debug("==> onAdLoaded");
        AppOpenAdProvider provider = this.provider;
        provider.retryHelper.reset();
        provider.lastLoadedTime = SystemClock.elapsedRealtime();
        provider.loadStartTime = 0;

        ArrayList<AdsManager.AdEventListener> listeners = provider.adConfig.listeners;
        if (!listeners.isEmpty()) {
            for (Object listener : listeners) {
                ((AdsManager.AdEventListener) listener).getClass();
            }
        }

        if (provider.loadTrace != null) {
            provider.loadTrace.stop();
        }
    }
}
