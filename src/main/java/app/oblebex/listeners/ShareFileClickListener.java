package app.oblebex.listeners;

import android.view.View;


import java.io.File;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.device.AndroidUtils;

import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

public final class ShareFileClickListener implements View.OnClickListener {
    public final WebBrowserDownloadsActivity.DownloadMenuSheet adapter;
    public final WebBrowserDownloadsActivity activity;

    public ShareFileClickListener(WebBrowserDownloadsActivity.DownloadMenuSheet adapter, WebBrowserDownloadsActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WebBrowserDownloadsActivity.DownloadMenuSheet sheet = this.adapter;
        WebBrowserDownloadsActivity activity = this.activity;
        // Assumes currentDownload and its task are set. The share event is logged before the sheet
        // closes.
        AndroidUtils.shareFile(activity, new File(activity.currentDownload.task.filePath));
        AnalyticsTracker.getInstance().trackEvent("share", EventParams.of("where", "WebBrowserDownloadsActivity"));
        sheet.dismissDialog(activity);
    }
}
