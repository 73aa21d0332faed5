/*
 * Runnable that hands a file list to the chooser view only when a view is attached and its path
 * still equals the tag, so results for a left directory are dropped. Unlike the result-based task,
 * it computes the total size itself.
 */
package app.browser.task;

import java.util.ArrayList;
import java.util.List;

import contract.CastChooseFileView;
import ora.browser.filebrowser.ui.presenter.CastChooseFilePresenter;

public final class CastListUpdateTask implements Runnable {
    public final boolean append;
    public final List files;
    public final CastChooseFilePresenter presenter;
    public final String tag;

    public CastListUpdateTask(CastChooseFilePresenter castChooseFilePresenter, String tag, ArrayList files, boolean append) {
        this.presenter = castChooseFilePresenter;
        this.tag = tag;
        this.files = files;
        this.append = append;
    }

    @Override
    public final void run() {
        CastChooseFileView castChooseFileView = (CastChooseFileView) this.presenter.view;
        if (castChooseFileView != null && this.tag.equals(castChooseFileView.getPath())) {
            List list = this.files;
            // A null list reports a total of 0. Otherwise each element must be a FileEntry and its
            // totalSize is summed, e.g. entries of 10 and 25 give 35.
            castChooseFileView.showFiles(list, this.append, list == null ? 0L : list.stream().mapToLong(new FileSizeExtractor()).sum());
        }
    }
}
