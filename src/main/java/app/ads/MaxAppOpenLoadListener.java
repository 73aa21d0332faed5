/*
 * Handles the load callbacks of a MaxAppOpenAd for MaxAppOpenAdLoader; its display callbacks are
 * the adapter's no-ops. Success stamps the loader's loadedTime before telling the callback.
 */
package app.ads;

import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public final class MaxAppOpenLoadListener extends AppOpenAdProvider.MaxFullscreenShowAdapter {
    public final AppOpenAdProvider.MaxAppOpenAdLoader loader;
    public final AppOpenAdProvider.LoadCallback callback;

    public MaxAppOpenLoadListener(AppOpenAdProvider.MaxAppOpenAdLoader maxAppOpenAdLoader, AppOpenAdProvider.LoadCallback callback) {
        this.loader = maxAppOpenAdLoader;
        this.callback = callback;
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        // The failed ad stays on the loader, but its isReady stays false, so a later load builds a
        // new one.
        AppOpenAdProvider.MaxAppOpenAdLoader.logger.error("==> onAdLoadFailed, errorCode: " + maxError.getCode() + ", message: " + maxError.getMessage(), null);
        this.callback.onLoadFailed();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        AppOpenAdProvider.MaxAppOpenAdLoader.logger.debug("==> onAdLoaded");

        // Set before onLoaded so the loader's isAdReady is already true, and its four-hour window
        // already running, when the callback runs.
        this.loader.loadedTime = SystemClock.elapsedRealtime();

        this.callback.onLoaded();
    }
}
