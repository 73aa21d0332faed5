/*
 * Closes a tab through the tab presenter's browser data, with false as the second argument.
 */
package app.browser.tasks;

import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

public final class ResetTabTask implements Runnable {
    final WebBrowserTabPresenter presenter;
    private final long tabId;

    public ResetTabTask(WebBrowserTabPresenter presenter, long tabId) {
        this.presenter = presenter;
        this.tabId = tabId;
    }

    @Override
    public final void run() {
        WebBrowserTabPresenter p = presenter;
        // Unlike RemoveTabTask, this adds no replacement tab and posts nothing afterwards.
        p.browserData.closeTab(tabId, false);
    }
}
