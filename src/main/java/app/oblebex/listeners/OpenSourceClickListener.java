/*
 * Download menu action that reopens the page a download came from. It starts the configured web
 * browser activity with a VIEW intent on the task's webUrl, logs a CLK_OpenSource event, then
 * closes the menu sheet.
 */
package app.oblebex.listeners;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;


import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.browser.core.ServiceHolder;

import ora.lib.application.ApplicationDelegateManager;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

public final class OpenSourceClickListener implements View.OnClickListener {
    public final WebBrowserDownloadsActivity.DownloadMenuSheet adapter;
    public final WebBrowserDownloadsActivity activity;

    /**
     * adapter is the menu sheet to dismiss; activity supplies the selected download through
     * activity.task.
     */
    public OpenSourceClickListener(WebBrowserDownloadsActivity.DownloadMenuSheet adapter, WebBrowserDownloadsActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WebBrowserDownloadsActivity.DownloadMenuSheet sheet = this.adapter;
        WebBrowserDownloadsActivity activity = this.activity;
        Intent intent = new Intent(activity, ApplicationDelegateManager.instance.config.webBrowserActivityClass);
        if (ServiceHolder.getInstance().isConnected()) {
            // While the browser runs (connected), FLAG_ACTIVITY_REORDER_TO_FRONT brings the
            // existing browser activity to the front instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        intent.setAction("android.intent.action.VIEW");
        // activity.task must already point at the row the menu was opened for.
        intent.setData(Uri.parse(activity.task.info.webUrl));
        // originalComponent names an alias component in this package, for the receiving activity
        // to read.
        intent.putExtra("originalComponent",
                new ComponentName(activity.getPackageName(), "ora.lib.alias.LandingForWebBrowserActivity"));
        activity.startActivity(intent);
        AnalyticsTracker.getInstance().trackEvent("CLK_OpenSource", EventParams.of("where", "WebBrowserDownloadsActivity"));
        // Dismissal comes last, after the activity has started and the event has been logged.
        sheet.dismissDialog(activity);
    }
}
