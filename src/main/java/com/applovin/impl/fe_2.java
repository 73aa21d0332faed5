package com.applovin.impl;

import java.io.File;

import browser.web.file.ora.R;

import app.download3.DownloadTaskRunnable;
import app.files.FileManager;
import model.OperationResult;
import ora.browser.filebrowser.ui.presenter.MediaViewPresenter;

/**
 * The app's file job that carries a target and two strings; kind picks the job.
 * Kind 1: the media view makes a new folder (as the file view's folder job does).
 */
public final class fe_2 implements Runnable {
    public final Object target;
    public final String dir;
    public final String name;
    public final int kind;

    public fe_2(Object target, String dir, String name, int kind) {
        this.target = target;
        this.dir = dir;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 1) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        MediaViewPresenter presenter = (MediaViewPresenter) target;
        OperationResult result;
        File folder = new File(dir, name);
        if (name == null || name.isEmpty() || name.contains(File.separator)) {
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
        presenter.handler.post(new DownloadTaskRunnable(5, presenter, result));
    }
}
