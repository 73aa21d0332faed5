/*
 * Clears the native app-open activity's stored ad when an ad starts showing, and logs once it has
 * shown.
 */
package ads.callback;

import com.velvotra.core.AdsManager;
import ora.lib.ads.ui.activity.NativeAppOpenActivity;

public final class NativeAppOpenAdCallback implements AdsManager.AdShowListener {
    public final NativeAppOpenActivity activity;

    public NativeAppOpenAdCallback(NativeAppOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdStarted() {
        // The listener writes the activity's field directly, so after this the activity holds no
        // ad.
        activity.nativeAd = null;
    }

    @Override
    public final void onAdShowed() {
        NativeAppOpenActivity.LOG.debug("native ad showed");
    }
}
