/*
 * Hides the downloads view's progress indicator when a download reports an error, provided the
 * view is still attached.
 */
package app.browser.tasks;

import app.browser.core.DownloadHelper;
import app.core3.Logger2;
import app.mvp.ProgressView;
import ora.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;

public final class WebBrowserDownloadsCallback implements DownloadHelper.DownloadListener2 {

    private final WebBrowserDownloadsPresenter presenter;

    public WebBrowserDownloadsCallback(WebBrowserDownloadsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDownloadError() {
        Logger2 log = WebBrowserDownloadsPresenter.LOG;
        // The view is read once into a local, so the null check and the hideProgress call use the
        // same reference.
        ProgressView v = presenter.view;
        if (v != null) {
            v.hideProgress();
        }
    }
}
