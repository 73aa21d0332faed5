package com.applovin.impl.mediation;

import java.io.File;

import browser.web.file.ora.R;

import app.files.FileManager;
import dispatch.MultiActionRunnable;
import model.OperationResult;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;

/**
 * The app's file jobs that carry a target and two strings; kind picks the job.
 */
public final class e0_2 implements Runnable {
    public final Object target;
    public final String first;
    public final String second;
    public final int kind;

    public e0_2(Object target, String first, String second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // New folder, off the main thread; the outcome goes to the presenter's handler as
                // the other file jobs' do.
                FileViewPresenter presenter = (FileViewPresenter) target;
                OperationResult result;
                File folder = new File(first, second);
                if (second == null || second.isEmpty() || second.contains(File.separator)) {
                    result = new OperationResult(1, false, R.string.failed_name_illegal);
                } else if (folder.exists()) {
                    result = new OperationResult(1, false, folder.isFile() ? R.string.failed_file_already_exist : R.string.failed_folder_already_exist);
                } else if (folder.mkdirs()) {
                    result = new OperationResult(0, true, R.string.success);
                    for (Object listener : presenter.fileManager.listeners) {
                        ((FileManager.OperationListener) listener).onOperationDone();
                    }
                } else {
                    result = new OperationResult(1, false, R.string.failed);
                }
                presenter.handler.post(new MultiActionRunnable(5, presenter, result));
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
