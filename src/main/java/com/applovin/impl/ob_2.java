package com.applovin.impl;

import app.download4.DownloadTaskProgressEvents;
import ora.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;

/**
 * Told on the main thread when the downloads screen's batch work on some tasks is done; the list
 * that asked for it is then read again.
 */
public final class ob_2 implements DownloadTaskProgressEvents.Callback {
    public final WebBrowserDownloadsPresenter presenter;
    public final long[] taskIds;

    public ob_2(WebBrowserDownloadsPresenter presenter, long[] taskIds) {
        this.presenter = presenter;
        this.taskIds = taskIds;
    }

    public final void onDone() {
        WebBrowserDownloadsPresenter.LOG.debug("Batch done for " + taskIds.length + " tasks");
        presenter.reloadDownloads();
    }
}
