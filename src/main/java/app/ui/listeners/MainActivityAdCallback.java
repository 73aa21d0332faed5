/*
 * AntivirusMainActivity.finishActivity runs whether the interstitial shows or fails to show, so
 * the screen closes on both outcomes. The Activity passed to onFailedToShow is ignored in favour
 * of the one given at construction.
 */
package app.ui.listeners;

import android.app.Activity;

import app.core3.Logger2;
import app.interstitial.InterstitialAds;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;

public final class MainActivityAdCallback implements InterstitialAds.InterstitialCallback {
    public final AntivirusMainActivity activity;

    public MainActivityAdCallback(AntivirusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowed() {
        Logger2 log = AntivirusMainActivity.LOG3;
        activity.finishActivity();
    }

    @Override
    public void onFailedToShow(Activity activity) {
        Logger2 log = AntivirusMainActivity.LOG3;
        this.activity.finishActivity();
    }
}
