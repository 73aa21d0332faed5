/*
 * Interstitial callback for the init-engine screen that starts the browser main screen at most
 * once and closes the init screen. The browser starts as soon as the ad begins showing or fails to
 * show, whichever comes first, guarded by the launched flag. Finish happens both when the ad has
 * shown and when it fails.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.content.Intent;

import app.interstitial.InterstitialAds;

import ora.browser.common.ui.activity.AppInitEngineActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

public final class InitEngineCallback implements InterstitialAds.InterstitialCallback {
    public final AppInitEngineActivity activity;
    // Keeps the browser from being started twice
    public boolean launched;

    public InitEngineCallback(AppInitEngineActivity appInitEngineActivity) {
        this.activity = appInitEngineActivity;
        launched = false;
    }

    @Override
    public final void onShowed() {
        // Only closes the screen; the browser was already started in onShowStart if that callback
        // ran first.
        this.activity.finish();
    }

    @Override
    public final void onFailedToShow(Activity activity) {
        if (!launched) {
            launched = true;
            AppInitEngineActivity appInitEngineActivity = this.activity;
            // On failure the browser is started before finish, so the app still moves on without
            // an ad.
            appInitEngineActivity.startActivity(new Intent(appInitEngineActivity, BrowserMainActivity.class));
        }
        this.activity.finish();
    }

    @Override
    public final void onShowStart() {
        if (!launched) {
            launched = true;
            AppInitEngineActivity appInitEngineActivity = this.activity;
            appInitEngineActivity.startActivity(new Intent(appInitEngineActivity, BrowserMainActivity.class));
        }
    }
}
