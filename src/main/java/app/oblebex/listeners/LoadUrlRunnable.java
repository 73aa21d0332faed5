/*
 * Defers one call to the browser presenter's onMessage. The constructor captures the tab id, URL,
 * Message and new-tab flag, and run forwards them in the order tabId, message, url, openInNewTab.
 */
package app.oblebex.listeners;

import android.os.Message;

import ora.lib.oblebex.ui.activity.WebBrowserActivity;

public final class LoadUrlRunnable implements Runnable {
    public final WebBrowserActivity activity;
    public final long tabId;
    public final String url;
    public final Message message;
    public final boolean openInNewTab;

    public LoadUrlRunnable(WebBrowserActivity activity, long tabId, String url, Message message, boolean openInNewTab) {
        this.activity = activity;
        this.tabId = tabId;
        this.url = url;
        this.message = message;
        this.openInNewTab = openInNewTab;
    }

    @Override
    public final void run() {
        activity.presenterHolder.getPresenter().onMessage(tabId, message, url, openInNewTab);
    }
}
