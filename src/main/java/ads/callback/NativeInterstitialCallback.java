/*
 * Keeps a reference to the native interstitial activity for the countdown close button's callback;
 * no callback methods are overridden here.
 */
package ads.callback;

import ora.lib.ads.ui.activity.NativeInterstitialActivity;
import ora.lib.ads.ui.view.CountDownProgressButton;

public final class NativeInterstitialCallback implements CountDownProgressButton.Callback {
    public final NativeInterstitialActivity activity;

    public NativeInterstitialCallback(NativeInterstitialActivity activity) {
        this.activity = activity;
    }

}
