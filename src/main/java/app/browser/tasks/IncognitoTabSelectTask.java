/*
 * Makes a tab current in the incognito list, then posts a view update carrying the selected ids to
 * the main handler.
 */
package app.browser.tasks;

import ora.lib.oblebex.ui.presenter.WebBrowserManageIncognitoTabPresenter;

public final class IncognitoTabSelectTask implements Runnable {

    final WebBrowserManageIncognitoTabPresenter presenter;
    private final long tabId;
    private final int[] ids;

    public IncognitoTabSelectTask(WebBrowserManageIncognitoTabPresenter presenter, long tabId, int[] ids) {
        this.presenter = presenter;
        this.tabId = tabId;
        this.ids = ids;
    }

    @Override
    public final void run() {
        WebBrowserManageIncognitoTabPresenter p = presenter;
        long i = tabId;
        // The true flag selects the incognito set here, whatever mode the browser is currently in.
        p.browserData.setCurrentTab(i, true);
        // The view change is posted, so it runs on the main handler's thread after the tab switch.
        p.mainHandler.post(new IncognitoTabUpdateTask(p, i, ids));
    }
}
