/*
 * Handles the three shortcut grid callbacks for the home screen. Each reaches the host by going
 * from the pager adapter to its header holder, to the feed adapter, and then to that adapter's
 * listener cast to HomeView.Host. Add and long press start WebMarketActivity and WebSortActivity,
 * while a click opens the URL in the current tab. Each action also logs a CLK_HomeItem event with
 * its own content value.
 */
package home.news;

import android.content.Intent;


import browser.home.HomeView;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.browser.webbrowser.ui.activity.WebMarketActivity;
import ora.browser.webbrowser.ui.activity.WebSortActivity;

import app.browser.web.BrowserFragment;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import app.ui8.TabBar;

public final class ShortcutActionListener implements ShortcutAdapter.ShortcutListener {
    public final ShortcutPagerAdapter adapter;

    public ShortcutActionListener(ShortcutPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAddRequested() {
        // The host's item click listener must be a BrowserMainActivity.HomeItemClickListener; its
        // activity starts the new screen.
        BrowserMainActivity.HomeItemClickListener adapterT = (BrowserMainActivity.HomeItemClickListener) ((HomeView.Host) adapter.header.adapter.listener).adapter.itemClickListener;

        adapterT.activity.startActivity(new Intent(adapterT.activity, WebMarketActivity.class));
        AnalyticsTracker.getInstance().trackEvent("CLK_HomeItem", EventParams.of("content", "add_web_shortcut"));
    }

    @Override
    public void onShortcutClicked(String url) {
        TabBar.TabCallback callback = ((HomeView.Host) adapter.header.adapter.listener).adapter.callback;
        // Without a tab callback the click does nothing and no event is logged.
        if (null != callback) {
            ((BrowserFragment.PageTabCallback) callback).host.navigateUrl(url);
            AnalyticsTracker.getInstance().trackEvent("CLK_HomeItem", EventParams.of("content", "web_shortcut"));
        }
    }

    @Override
    public void onShortcutLongPressed() {
        // A long press on any shortcut opens the sort screen; the callback carries no shortcut
        // data.
        BrowserMainActivity.HomeItemClickListener adapterT = (BrowserMainActivity.HomeItemClickListener) ((HomeView.Host) adapter.header.adapter.listener).adapter.itemClickListener;

        adapterT.activity.startActivity(new Intent(adapterT.activity, WebSortActivity.class));
        AnalyticsTracker.getInstance().trackEvent("CLK_HomeItem", EventParams.of("content", "sort_web_shortcut"));
    }
}
