/*
 * Sets the number of columns in the manage-tab grid view when that view is attached.
 */
package app.browser.tasks;

import app.mvp.GridView;
import ora.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

public final class TabCountUpdateTask implements Runnable {
    private final WebBrowserManageTabPresenter presenter;
    private final int index;

    public TabCountUpdateTask(WebBrowserManageTabPresenter presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public final void run() {
        GridView v = (GridView) presenter.view;
        if (v != null) {
            // The index argument is passed straight through as the column count.
            v.setColumns(index);
        }
    }
}
