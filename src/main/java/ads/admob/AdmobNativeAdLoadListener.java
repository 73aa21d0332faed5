package ads.admob;

import android.os.SystemClock;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.perf.metrics.Trace;

/**
 * Keeps a loaded native ad in the provider, with the listener of its load, until a presenter
 * takes it.
 */
public final class AdmobNativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdmobNativeAdProvider provider;
    public final NativeAdListener listener;

    public AdmobNativeAdLoadListener(AdmobNativeAdProvider provider, NativeAdListener listener) {
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdmobNativeAdProvider.logger.debug("==> onNativeAdLoaded");
        provider.nativeAd = nativeAd;
        provider.mListener = listener;
        // A success resets retries, so a later failure counts from zero.
        provider.retryHelper.reset();
        provider.loadedTime = SystemClock.elapsedRealtime();
        provider.loadStartTime = 0L;
        Trace trace = provider.loadTrace;
        if (trace != null) {
            trace.stop();
        }
    }
}
