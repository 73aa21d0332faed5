package com.applovin.impl;

import java.util.LinkedHashSet;

import app.download3.DownloadTaskRunnable;
import model.OperationResult;
import ora.browser.filebrowser.ui.presenter.MediaViewPresenter;

/**
 * The app's merged pool job on a set of paths and a target folder; kind picks the job.
 * Kind 1: the media view moves the selected files into the folder.
 */
public final class db_2 implements Runnable {
    public final Object target;
    public final LinkedHashSet<String> paths;
    public final String dest;
    public final int kind;

    public db_2(Object target, LinkedHashSet<String> paths, String dest, int kind) {
        this.target = target;
        this.paths = paths;
        this.dest = dest;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 1) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        // Runs on the pool with the presenter's progress listener; the result is shown on the main thread.
        MediaViewPresenter presenter = (MediaViewPresenter) target;
        OperationResult result = presenter.fileManager.moveFiles(paths, dest, presenter.listener);
        presenter.handler.post(new DownloadTaskRunnable(5, presenter, result));
    }
}
