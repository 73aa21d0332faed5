/*
 * Creates a browser tab for a URL on the current thread, then posts a history-view refresh to the
 * main handler. The refresh gets the tab list for whichever mode, incognito or normal, is current
 * at that point.
 */
package app.browser.tasks;

import android.os.Message;

import app.browser.core.TabController;
import ora.lib.oblebex.ui.presenter.WebBrowserPresenter;

import java.util.ArrayList;

public final class AddHistoryTask implements Runnable {
    private final WebBrowserPresenter presenter;
    private final String url;
    private final long time;
    private final boolean replaceExisting;
    private final Message message;

    public AddHistoryTask(WebBrowserPresenter presenter, String url, long time, boolean replaceExisting, Message message) {
        this.presenter = presenter;
        this.url = url;
        this.time = time;
        this.replaceExisting = replaceExisting;
        this.message = message;
    }

    @Override
    public final void run() {
        WebBrowserPresenter p = presenter;
        // The tab is created before the list is read, so the posted list already includes it.
        p.browserData.createTab(time, url, false, replaceExisting);
        TabController c = p.browserData;
        ArrayList list = c.getTabs(c.inIncognitoMode);
        // The view update runs on the main handler's thread, carrying the original Message
        // through.
        p.mainHandler.post(new UpdateHistoryViewTask(p, list, message));
    }
}
