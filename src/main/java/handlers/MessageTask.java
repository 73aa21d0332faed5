package handlers;

import android.os.Message;

import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;

/**
 * Opens a new current tab for a URL or a page's new-window request, then shows the tabs. The
 * opener message goes to the view with the list, so the new tab's web view can answer it.
 */
public final class MessageTask implements Runnable {
    public final BrowserMainPresenter presenter;
    public final String url;
    public final long openerTabId;
    public final boolean incognito;
    public final Message message;

    public MessageTask(BrowserMainPresenter presenter, String url, long openerTabId, boolean incognito, Message message) {
        this.presenter = presenter;
        this.url = url;
        this.openerTabId = openerTabId;
        this.incognito = incognito;
        this.message = message;
    }

    @Override
    public void run() {
        BrowserMainPresenter p = presenter;
        p.weatherData.createTab(openerTabId, url, false, incognito);
        p.mainHandler.post(() -> p.showTabs(message));
    }
}
