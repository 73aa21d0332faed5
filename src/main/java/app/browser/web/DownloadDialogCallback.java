/*
 * Carries the WebVideoEvents reference that DownloadConfirmListener reads when a permission result
 * arrives.
 */
package app.browser.web;

import app.browser.suggest.DownloadVideoAdapter;

public final class DownloadDialogCallback implements DownloadVideoAdapter.VideoItemListener {
    public final WebVideoEvents fragment;

    public DownloadDialogCallback(WebVideoEvents d) {
        fragment = d;
    }
}
