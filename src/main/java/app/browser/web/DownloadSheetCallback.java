package app.browser.web;

import android.app.Activity;

import app.download2.ItemHolder;
import app.interstitial.InterstitialAds;

/**
 * The download starts after the interstitial closes or fails to show, never while it is on screen.
 */
public final class DownloadSheetCallback implements InterstitialAds.InterstitialCallback {
    public final DownloadVideoDialogFragment fragment;
    public final ItemHolder task;

    public DownloadSheetCallback(DownloadVideoDialogFragment f, ItemHolder t) {
        fragment = f;
        task = t;
    }

    @Override
    public final void onShowed() {
    }

    @Override
    public final void onFailedToShow(Activity activity) {
        DownloadVideoDialogFragment.startDownload(this.fragment, this.task);
    }

    @Override
    public final void onClosed() {
        DownloadVideoDialogFragment.startDownload(this.fragment, this.task);
    }
}
