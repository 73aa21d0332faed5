/*
 * Clears the tab selection in the manage-tab grid view if that view is still attached.
 */
package app.browser.tasks;

import app.mvp.GridView;
import ora.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

public final class ClearTabSelectionTask implements Runnable {
    private final WebBrowserManageTabPresenter presenter;

    /**
     * The tabId argument is accepted but not stored or used.
     */
    public ClearTabSelectionTask(WebBrowserManageTabPresenter presenter, long tabId) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        GridView v = (GridView) presenter.view;
        if (v != null) {
            // Passing null rather than an empty array is what clears the selection.
            v.setSelection(null);
        }
    }
}
