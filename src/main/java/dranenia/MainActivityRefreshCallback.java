/*
 * Finishes the main activity once an interstitial attempt resolves, whether the ad was shown or
 * failed to show; the activity passed to the failure callback is not used.
 */
package dranenia;

import android.app.Activity;

import app.interstitial.InterstitialAds;
import ora.lib.fenbevex.ui.activity.FenbeVexMainActivity;

public final class MainActivityRefreshCallback implements InterstitialAds.InterstitialCallback {
    public final FenbeVexMainActivity activity;

    public MainActivityRefreshCallback(FenbeVexMainActivity fenbeVexMainActivity) {
        this.activity = fenbeVexMainActivity;
    }

    @Override
    public final void onShowed() {
        this.activity.finishActivity();
    }

    @Override
    public final void onFailedToShow(Activity shownActivity) {
        this.activity.finishActivity();
    }
}
