package tasks;

import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

/** Stores the address a tab now shows; null is the home page. */
public final class TabCaptionTask implements Runnable {
    public final WebBrowserTabPresenter presenter;
    public final long tabId;
    public final String url;

    public TabCaptionTask(WebBrowserTabPresenter presenter, long tabId, String url) {
        this.presenter = presenter;
        this.tabId = tabId;
        this.url = url;
    }

    @Override
    public void run() {
        presenter.browserData.updateTabUrl(tabId, url);
    }
}
