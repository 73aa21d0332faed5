/*
 * Closes a tab in the current mode and keeps at least one tab open, then posts a follow-up
 * runnable to the main handler.
 */
package app.browser.tasks;

import app.browser.core.TabController;
import media.VideoView;
import ora.lib.oblebex.ui.presenter.WebBrowserPresenter;

public final class RemoveTabTask implements Runnable {

    final WebBrowserPresenter presenter;
    private final long tabId;

    public RemoveTabTask(WebBrowserPresenter presenter, long tabId) {
        this.presenter = presenter;
        this.tabId = tabId;
    }

    @Override
    public final void run() {
        WebBrowserPresenter p = presenter;
        p.browserData.closeTab(tabId, false);
        TabController data = p.browserData;
        // When closing emptied the current mode's list, a blank tab is added so that list is never
        // left empty.
        if (data.getTabs(data.inIncognitoMode).isEmpty()) {
            TabController data1 = p.browserData;
            data1.addTab(null, data1.inIncognitoMode);
        }
        // Posted after the close and any replacement tab, so it sees the final tab list.
        p.mainHandler.post(new VideoView(p, 8));
    }
}
