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
        // Assumes the activity's task (the row the menu is for) is set. The share event is logged before the sheet
        // closes.
        AndroidUtils.shareFile(activity, new File(activity.task.info.localPath));
        AnalyticsTracker.getInstance().trackEvent("share", EventParams.of("where", "WebBrowserDownloadsActivity"));
        sheet.dismissDialog(activity);
    }
}
