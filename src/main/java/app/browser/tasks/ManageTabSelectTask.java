/*
 * Makes a tab current, then posts a grid selection update with the given ids to the main handler.
 */
package app.browser.tasks;

import ora.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

public final class ManageTabSelectTask implements Runnable {
    private final WebBrowserManageTabPresenter presenter;
    private final long tabId;
    private final int[] ids;

    public ManageTabSelectTask(WebBrowserManageTabPresenter presenter, long tabId, int[] ids) {
        this.presenter = presenter;
        this.tabId = tabId;
        this.ids = ids;
    }

    @Override
    public final void run() {
        WebBrowserManageTabPresenter p = presenter;
        long i = tabId;
        int[] index = ids;
        // Uses whatever mode is current. IncognitoTabSelectTask instead always passes true.
        p.browserData.setCurrentTab(i, p.browserData.inIncognitoMode);
        // Posted so that the grid selection changes on the main handler's thread after the switch.
        p.mainHandler.post(new TabSelectionUpdateTask(p, i, index));
    }
}
