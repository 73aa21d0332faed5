/*
 * Runnable that unzips the archive at path through the presenter's file manager, passing name and
 * the presenter's listener. It then posts the OperationResult back to the presenter's handler
 * inside a BatchActionTask. The unzip runs on whichever thread calls run, before the post.
 */
package app.browser.task;

import app.dispatch2.BatchActionTask;
import model.OperationResult;
import ora.browser.filebrowser.ui.presenter.FilesPresenter;

public final class FileOperationTask implements Runnable {
    public final String name;
    public final FilesPresenter presenter;
    public final String path;

    public FileOperationTask(FilesPresenter filesPresenter, String path, String name) {
        this.presenter = filesPresenter;
        this.path = path;
        this.name = name;
    }

    @Override
    public final void run() {
        FilesPresenter filesPresenter = this.presenter;
        OperationResult unzipFile = filesPresenter.fileManager.unzipFile(this.path, this.name, filesPresenter.listener);
        filesPresenter.handler.post(new BatchActionTask(3, filesPresenter, unzipFile));
    }
}
