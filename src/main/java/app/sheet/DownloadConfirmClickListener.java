/*
 * Confirms a pending download: on click it closes the DownloadConfirmSheet and starts the download
 * in the host BrowserMainActivity, using the URL, MIME type, file name, referrer and user agent
 * captured when the listener was built.
 */
package app.sheet;

import android.view.View;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

public final class DownloadConfirmClickListener implements View.OnClickListener {
    public final DownloadConfirmSheet sheet;
    public final String url;
    public final String mimeType;
    public final String fileName;
    public final String referrerUrl;
    public final String userAgent;

    public DownloadConfirmClickListener(DownloadConfirmSheet downloadConfirmSheet, String url, String mimeType, String fileName, String referrerUrl, String userAgent) {
        this.sheet = downloadConfirmSheet;
        this.url = url;
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.referrerUrl = referrerUrl;
        this.userAgent = userAgent;
    }

    @Override
    public final void onClick(View view) {
        DownloadConfirmSheet downloadConfirmSheet = this.sheet;
        BrowserMainActivity activity = (BrowserMainActivity) downloadConfirmSheet.getActivity();
        // A detached sheet has no activity, so the click then neither closes the sheet nor
        // downloads.
        if (activity != null) {
            downloadConfirmSheet.dismissDialog(activity);
            activity.startFileDownload(url, mimeType, fileName, referrerUrl, userAgent);
        }
    }
}
