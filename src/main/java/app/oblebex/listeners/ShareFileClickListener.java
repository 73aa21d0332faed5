package app.oblebex.listeners;

import android.view.View;

import androidx.emoji2.text.r_2;

import java.io.File;

import analytics.AnalyticsTracker;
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
        r_2.d("where", "WebBrowserDownloadsActivity", AnalyticsTracker.getInstance(), "share");
        sheet.dismissSafely(activity);
    }
}
