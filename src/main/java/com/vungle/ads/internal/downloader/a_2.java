package com.vungle.ads.internal.downloader;

import java.util.LinkedHashSet;

import dispatch.MultiActionRunnable;
import model.OperationResult;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;

/**
 * The app's merged pool job on a set of paths and a target folder (not the Vungle SDK's); kind
 * picks the job. Kind 2: the file view copies the selected files into the folder.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final LinkedHashSet<String> paths;
    public final String dest;
    public final int kind;

    public a_2(Object target, LinkedHashSet<String> paths, String dest, int kind) {
        this.target = target;
        this.paths = paths;
        this.dest = dest;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 2) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        // Runs on the pool with the presenter's progress listener; the result is shown on the main thread.
        FileViewPresenter presenter = (FileViewPresenter) target;
        OperationResult result = presenter.fileManager.copyFiles(paths, dest, presenter.callback);
        presenter.handler.post(new MultiActionRunnable(5, presenter, result));
    }
}
