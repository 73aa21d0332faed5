/*
 * Handles the result of an app-open ad load. On success it stores the ad and its load time in the
 * shared loader state; on failure it logs the error code and message. In both cases it then tells
 * the listener. The listener is stored under the wider LoadCallback type but is cast back to
 * BackupAdLoadListener on each path.
 */
package app.ads;

import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdProvider.AdmobAppOpenAdLoader state;
    public final AppOpenAdProvider.LoadCallback callback;

    /**
     * The constructor only accepts a BackupAdLoadListener, which is what keeps the casts in both
     * callbacks from failing.
     */
    public AppOpenLoadCallback(AppOpenAdProvider.AdmobAppOpenAdLoader state, BackupAdLoadListener callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AppOpenAdProvider.LoadCallback callback = this.callback;

        AppOpenAdProvider.AdmobAppOpenAdLoader.logger.error("==> onAdLoadFailed, errCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);

        ((BackupAdLoadListener) callback).onLoadFailed();
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        AppOpenAdProvider.AdmobAppOpenAdLoader state = this.state;
        AppOpenAdProvider.LoadCallback callback = this.callback;

        AppOpenAdProvider.AdmobAppOpenAdLoader.logger.debug("==> onAdLoaded");
        state.appOpenAd = appOpenAd;
        // The load time comes from the elapsed-realtime clock, which keeps counting through device
        // sleep and is not moved by wall-clock changes.
        state.loadedTime = SystemClock.elapsedRealtime();

        ((BackupAdLoadListener) callback).onLoaded();
    }
}
