package handlers;

import app.browser.core.DownloadHelper;
import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;
import view.news.ContentView;

/**
 * Told by the download helper, and by the presenter for stopped or failed tasks, that a download
 * failed: the attached view shows the failure.
 */
public final class DownloadStateListener implements DownloadHelper.DownloadListener2 {
    public final BrowserMainPresenter presenter;

    public DownloadStateListener(BrowserMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDownloadError() {
        ContentView view = (ContentView) presenter.view;
        if (view != null) {
            view.dismissDialog();
        }
    }
}
