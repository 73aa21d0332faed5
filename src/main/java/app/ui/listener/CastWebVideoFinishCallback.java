/*
 * Interstitial callback for leaving the cast video screen. The activity finishes as soon as the ad
 * is shown, or at once when the ad fails to show, so leaving never waits for the ad to close.
 */
package app.ui.listener;

import android.app.Activity;

import app.interstitial.InterstitialAds;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;

public final class CastWebVideoFinishCallback implements InterstitialAds.InterstitialCallback {
    public final CastWebVideoActivity activity;

    @Override
    public final void onShowed() {
        this.activity.finish();
    }

    public CastWebVideoFinishCallback(CastWebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailedToShow(Activity activity) {
        this.activity.finish();
    }
}
