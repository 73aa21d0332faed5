/*
 * Handles the result of the permission request for a video download. When permission is granted it
 * asks for the I_DownloadVideo interstitial and hands it a DownloadSheetCallback that starts the
 * download of the same task. When permission is denied nothing happens.
 */
package app.browser.web;

import app.download2.ItemHolder;
import app.interstitial.InterstitialAds;
import permission.PermissionRequester;

public final class DownloadConfirmListener implements PermissionRequester.PermissionRequestCallback {
    public final DownloadDialogCallback callback;
    public final ItemHolder task;

    public DownloadConfirmListener(DownloadDialogCallback c, ItemHolder t) {
        callback = c;
        task = t;
    }

    @Override
    public final void onPermissionResult(boolean allow) {
        DownloadDialogCallback callback = this.callback;
        if(allow) {
            WebVideoEvents fragment = callback.fragment;
            InterstitialAds.loadInterstitial(fragment.getActivity(), "I_DownloadVideo", new DownloadSheetCallback(fragment, task));
        }
    }
}
