/*
 * Handles a deep-link URL by launching the matching feature from the main browser activity. It
 * then logs an OTH_AppOpenTrack event with from set to deep_link and to set to the URL.
 */
package browser.ui.listeners;

import analytics.AnalyticsTracker;


import java.util.function.Consumer;

import app.util.FeatureLauncher;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import analytics.EventParams;

public final class DeepLinkConsumer implements Consumer {

    public final BrowserMainActivity activity;

    public DeepLinkConsumer(BrowserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object objUrl) {
        // The argument must be a String; any other type throws ClassCastException before anything
        // is launched.
        String url = (String) objUrl;
        BrowserMainActivity activity = this.activity;
        FeatureLauncher.launch(activity, url, null);
        AnalyticsTracker.getInstance().trackEvent("OTH_AppOpenTrack", EventParams.of("from", "deep_link", "to", url));
    }
}
