/*
 * Interstitial callback used before a junk scan. When the ad shows, it only raises the activity's
 * pendingScanNavigation flag. When the ad fails to show, it logs, hands target to DataCacheManager
 * and goes straight to ScanJunkActivity.
 */
package app.mireria.listeners;

import android.app.Activity;
import android.content.Intent;

import app.device.DataCacheManager;
import app.interstitial.InterstitialAds;

import junkscan.AppConfig;

import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;

public final class PrepareScanAdCallback implements InterstitialAds.InterstitialCallback {
    public final PrepareScanJunkActivity activity;
    public final AppConfig target;

    public PrepareScanAdCallback(PrepareScanJunkActivity activity, AppConfig target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onShowed() {
        activity.pendingScanNavigation = true;
    }

    @Override
    public final void onFailedToShow(Activity activity) {
        PrepareScanJunkActivity.LOG8.error("==> onAdFailedToShow", null);
        Intent intent = new Intent(activity, ScanJunkActivity.class);
        DataCacheManager.getInstance().put(target, "mireria://junkfinder");
        activity.startActivity(intent);
        this.activity.finish();
    }
}
