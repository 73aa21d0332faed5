/*
 * Runnable that passes a file list and the append flag to the file view, but only when a view is
 * attached and its current path equals the path captured at creation. Results for any other path
 * are dropped, and no size is computed.
 */
package app.browser.task;

import java.util.List;

import contract.FileViewView;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;

public final class FileListRefreshTask implements Runnable {
    public final boolean append;
    public final List files;
    public final FileViewPresenter presenter;
    public final String path;

    public FileListRefreshTask(FileViewPresenter fileViewPresenter, String path, List files, boolean append) {
        this.presenter = fileViewPresenter;
        this.path = path;
        this.files = files;
        this.append = append;
    }

    @Override
    public final void run() {
        FileViewView fileViewView = (FileViewView) this.presenter.view;
        if (fileViewView != null && this.path.equals(fileViewView.getPath())) {
            fileViewView.showFiles(this.files, this.append);
        }
    }
}
