/*
 * Hides the browser view's loading indicator when a download reports an error, if the view is
 * attached.
 */
package app.browser.tasks;

import app.browser.core.DownloadHelper;
import app.mvp.FileListView;
import ora.lib.oblebex.ui.presenter.WebBrowserPresenter;

public final class WebBrowserCallback implements DownloadHelper.DownloadListener2 {

    private final WebBrowserPresenter presenter;

    public WebBrowserCallback(WebBrowserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDownloadError() {
        FileListView v = (FileListView) presenter.view;
        // Guards against the view having detached before the error callback fires.
        if (v != null) {
            v.hideLoading();
        }
    }
}
