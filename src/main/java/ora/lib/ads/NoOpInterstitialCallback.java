/*
 * Implements every NativeInterstitialCallback method as empty, giving callers that ignore the
 * outcome a non-null callback, which NativeInterstitialActivity needs before it shows an ad.
 */
package ora.lib.ads;

import ora.lib.ads.ui.activity.NativeInterstitialActivity;

public final class NoOpInterstitialCallback implements NativeInterstitialActivity.NativeInterstitialCallback {
    @Override
    public final void onAdNotReady() {
    }

    @Override
    public final void onAdShown() {
    }

    @Override
    public final void onDismiss() {
    }
}
