/*
 * Starts the pending download once the interstitial step ends. A closed ad and an ad that failed
 * to show both call WebVideoEvents.startDownload with the same fragment and task. onShowed does
 * nothing, so the download waits until the ad is gone or known not to appear.
 */
package app.browser.web;

import android.app.Activity;

import app.download2.ItemHolder;
import app.interstitial.InterstitialAds;

public final class DownloadSheetCallback implements InterstitialAds.InterstitialCallback {
    public final WebVideoEvents fragment;
    public final ItemHolder task;

    public DownloadSheetCallback(WebVideoEvents f, ItemHolder t) {
        fragment = f;
        task = t;
    }

    @Override
    public final void onShowed() {
    }

    @Override
    public final void onFailedToShow(Activity activity) {
        WebVideoEvents.startDownload(this.fragment, this.task);
    }

    @Override
    public final void onClosed() {
        WebVideoEvents.startDownload(this.fragment, this.task);
    }
}
