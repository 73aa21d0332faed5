package com.applovin.impl;

import contract.CastChooseFileView;
import ora.browser.filebrowser.ui.presenter.CastChooseFilePresenter;

/**
 * The cast file chooser's reload, run on the pool by CastChooseFilePresenter.scanDevices. The
 * listing itself is the screen's (it knows the cast type, the sort order and the search word), so
 * this hands it back to the main thread and drops the delayed step the presenter posted meanwhile.
 */
public final class za_2 implements Runnable {
    public final CastChooseFilePresenter presenter;
    public final Runnable pendingTask;
    public final boolean append;

    public za_2(CastChooseFilePresenter presenter, Runnable pendingTask, boolean append) {
        this.presenter = presenter;
        this.pendingTask = pendingTask;
        this.append = append;
    }

    @Override
    public void run() {
        presenter.handler.post(() -> {
            presenter.handler.removeCallbacks(pendingTask);
            CastChooseFileView view = (CastChooseFileView) presenter.view;
            // A detached view drops the reload.
            if (view != null) {
                view.reloadFiles();
            }
        });
    }
}
