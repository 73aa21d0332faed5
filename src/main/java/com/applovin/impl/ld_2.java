package com.applovin.impl;

import dispatch.MultiActionRunnable;
import model.OperationResult;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;

/**
 * The app's merged pool job on a path and a name; kind picks the job.
 * Kind 1: the file view renames a file or folder in place.
 */
public final class ld_2 implements Runnable {
    public final Object target;
    public final String path;
    public final String name;
    public final int kind;

    public ld_2(Object target, String path, String name, int kind) {
        this.target = target;
        this.path = path;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 1) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        FileViewPresenter presenter = (FileViewPresenter) target;
        OperationResult result = presenter.fileManager.renameFile(name, path);
        presenter.handler.post(new MultiActionRunnable(5, presenter, result));
    }
}
