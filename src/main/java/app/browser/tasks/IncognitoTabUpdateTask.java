/*
 * Shows the given selection ids in the incognito tab gallery view when that view is attached.
 */
package app.browser.tasks;

import app.mvp.GalleryView;
import ora.lib.oblebex.ui.presenter.WebBrowserManageIncognitoTabPresenter;

public final class IncognitoTabUpdateTask implements Runnable {
    private final WebBrowserManageIncognitoTabPresenter presenter;
    private final int[] ids;

    /**
     * tabId is accepted for symmetry with the select task but is never stored.
     */
    public IncognitoTabUpdateTask(WebBrowserManageIncognitoTabPresenter presenter, long tabId, int[] ids) {
        this.presenter = presenter;
        this.ids = ids;
    }

    @Override
    public final void run() {
        GalleryView v = (GalleryView) presenter.view;
        // A detached view (null) makes this a no-op.
        if (v != null) {
            v.showSelection(ids);
        }
    }
}
