/*
 * Reacts to the interstitial shown before a virus scan. When the ad shows, only engineReadyPending
 * is set. When it fails, a warning is logged, AntivirusEngineReadyActivity is opened at once and
 * this screen finishes.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import app.interstitial.InterstitialAds;
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;

public final class ScanVirusAdCallback implements InterstitialAds.InterstitialCallback {
    public final PrepareScanVirusActivity activity;

    public ScanVirusAdCallback(PrepareScanVirusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowed() {
        activity.engineReadyPending = true;
    }

    @Override
    public void onFailedToShow(Activity activity) {
        PrepareScanVirusActivity.LOG.warn("==> onAdFailedToShow", null);
        // The intent uses the callback's Activity argument as its context, but it is started from,
        // and followed by finishing, the activity captured at construction.
        Intent intent = new Intent(activity, AntivirusEngineReadyActivity.class);
        PrepareScanVirusActivity virusActivity = this.activity;
        virusActivity.startActivity(intent);
        virusActivity.finish();
    }
}
