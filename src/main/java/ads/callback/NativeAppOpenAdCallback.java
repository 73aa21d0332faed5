package ads.callback;

import ora.lib.ads.ui.activity.NativeAppOpenActivity;

/**
 * Ad callback bound to one NativeAppOpenActivity; it only clears the activity's ad field and logs.
 */
public final class NativeAppOpenAdCallback implements com.velvotra.core.b_2.r_2 {
    public final NativeAppOpenActivity activity;

    public NativeAppOpenAdCallback(NativeAppOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Clears the activity's native ad reference.
        activity.nativeAd = null;
    }

    @Override
    public final void onAdShowed() {
        NativeAppOpenActivity.LOG.debug("native ad showed");
    }
}
