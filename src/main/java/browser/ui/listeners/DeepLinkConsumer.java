package browser.ui.listeners;

import analytics.AnalyticsTracker;

import android.support.v4.media.session.f_2;

import java.util.function.Consumer;

import links.LinkOpener;

import logging.Logger2;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * Opens a deep-link URL in the browser activity and records the open in analytics.
 */
public final class DeepLinkConsumer implements Consumer {

    public final BrowserMainActivity activity;

    public DeepLinkConsumer(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object objUrl) {
        // Input must be a String, or the cast throws ClassCastException.
        String url = (String) objUrl;
        Logger2 unused = BrowserMainActivity.LOG;
        BrowserMainActivity activity = this.activity;
        LinkOpener.queryAndOpen(activity, url, null);
        // The raw URL is logged as "to", after the open call returns.
        AnalyticsTracker.getInstance().trackEvent("OTH_AppOpenTrack", f_2.c("from", "deep_link", "to", url));
    }
}
