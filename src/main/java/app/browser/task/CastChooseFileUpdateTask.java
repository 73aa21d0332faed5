/*
 * Runnable that delivers a loaded FileListResult to the chooser view. It passes the files, the
 * append flag and the result's totalSize through unchanged.
 */
package app.browser.task;

import contract.CastChooseFileView;
import app.files.FileManager;
import ora.browser.filebrowser.ui.presenter.CastChooseFilePresenter;

public final class CastChooseFileUpdateTask implements Runnable {
    public final boolean append;
    public final FileManager.FileListResult result;
    public final CastChooseFilePresenter presenter;
    public final String tag;

    public CastChooseFileUpdateTask(CastChooseFilePresenter castChooseFilePresenter, String tag, FileManager.FileListResult fileListResult, boolean append) {
        this.presenter = castChooseFilePresenter;
        this.tag = tag;
        this.result = fileListResult;
        this.append = append;
    }

    @Override
    public final void run() {
        CastChooseFileView castChooseFileView = (CastChooseFileView) this.presenter.view;
        // A detached view (null) skips the update. The path check drops results for a directory
        // the view has since left, such as a slow listing arriving after navigation.
        if (castChooseFileView != null && this.tag.equals(castChooseFileView.getPath())) {
            castChooseFileView.showFileItems(this.result.files, this.append, this.result.totalSize);
        }
    }
}
