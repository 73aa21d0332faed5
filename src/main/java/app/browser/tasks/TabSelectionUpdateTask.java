/*
 * Applies the given selection ids to the manage-tab grid view when that view is attached.
 */
package app.browser.tasks;

import app.mvp.GridView;
import ora.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

public final class TabSelectionUpdateTask implements Runnable {

    private final WebBrowserManageTabPresenter presenter;
    private final int[] ids;

    /**
     * tabId is accepted but never stored or used.
     */
    public TabSelectionUpdateTask(WebBrowserManageTabPresenter presenter, long tabId, int[] ids) {
        this.presenter = presenter;
        this.ids = ids;
    }

    @Override
    public final void run() {
        GridView v = (GridView) presenter.view;
        // A detached view (null) makes this a no-op.
        if (v != null) {
            v.setSelection(ids);
        }
    }
}
