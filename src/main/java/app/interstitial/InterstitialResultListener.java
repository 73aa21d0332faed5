/*
 * Turns the loading dialog's fragment result into the next step. Code 257 shows the interstitial
 * for the stored scene, and code 258 opens the license upgrade screen. Any other key is only
 * logged.
 */
package app.interstitial;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;


import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;

public final class InterstitialResultListener implements FragmentResultListener {
    public final FragmentActivity activity;
    /**
     * Holds the scene from loadInterstitial, not a fragment result key.
     */
    public final String requestKey;
    public final InterstitialAds.InterstitialCallback callback;

    public InterstitialResultListener(FragmentActivity activity, String requestKey, InterstitialAds.InterstitialCallback interstitialCallback) {
        this.activity = activity;
        this.requestKey = requestKey;
        this.callback = interstitialCallback;
    }

    @Override
    public final void onFragmentResult(String key, Bundle bundle) {
        if (!key.equals("req_interstitial_loading")) {
            InterstitialAds.logger.error("unknown request key: ".concat(key), null);
        } else {
            // Bundle.getInt returns 0 when "dialog_result" is missing. Zero matches neither code,
            // so nothing happens and the callback gets no event.
            int resultCode = bundle.getInt("dialog_result");
            InterstitialAds.logger.debug("result code = " + resultCode);
            Activity activity = this.activity;
            // 257 shows the ad, 258 opens the license upgrade screen
            if (resultCode != 257) {
                // Both actions are skipped once the activity is finishing.
                if (resultCode == 258 && !activity.isFinishing()) {
                    AppLicenseUpgradeActivity.start(activity, "InterstitialLoading");
                }
            } else if (!activity.isFinishing()) {
                InterstitialAds.showInterstitial(activity, this.requestKey, this.callback);
            }
        }
    }
}
