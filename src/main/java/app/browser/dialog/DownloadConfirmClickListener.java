/*
 * Handles the download confirmation. It holds the five download values read by
 * DownloadConfirmDialog and, on click, closes that dialog and asks the hosting WebBrowserActivity
 * to start the download with exactly those values.
 */
package app.browser.dialog;

import android.view.View;

import ora.lib.oblebex.ui.activity.WebBrowserActivity;

/**
 * Confirm dialog accept handler. Bundles all parameters from the
 * calling dialog and delegates to
 * {@link WebBrowserActivity#downloadWithPermission}.
 */
public final class DownloadConfirmClickListener implements View.OnClickListener {
    public final DownloadConfirmDialog dialog;
    public final String url;
    public final String mimeType;
    public final String fileName;
    public final String referrerUrl;
    public final String userAgent;

    public DownloadConfirmClickListener(DownloadConfirmDialog dialog, String url, String mimeType,
                                        String fileName, String referrerUrl, String userAgent) {
        this.dialog = dialog;
        this.url = url;
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.referrerUrl = referrerUrl;
        this.userAgent = userAgent;
    }

    @Override
    public void onClick(View view) {
        String url = this.url;
        String mimeType = this.mimeType;
        String fileName = this.fileName;
        String referrerUrl = this.referrerUrl;
        String userAgent = this.userAgent;
        int defaultArg = DownloadConfirmDialog.DEFAULT_ARG;

        DownloadConfirmDialog dialog = this.dialog;
        WebBrowserActivity activity = (WebBrowserActivity) dialog.getActivity();
        // A dialog no longer attached to its activity yields null here. In that case the click
        // does nothing at all, not even a dismiss.
        if (activity != null) {
            // Dismissal comes first. downloadWithPermission then receives the values as captured,
            // including nulls for argument keys that were absent.
            dialog.dismissDialog(activity);
            activity.downloadWithPermission(url, mimeType, fileName, referrerUrl, userAgent);
        }
    }
}
