package app.browser.task;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import contract.CastChooseFileView;
import model.FileEntry;
import model.FileItem;
import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;
import ora.browser.filebrowser.ui.presenter.CastChooseFilePresenter;

/**
 * Shows the folders for the view's current path; results for a stale path are ignored.
 */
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
            // Each element must be a FileEntry.
            // The screen keeps one list: each folder goes in as a type 0 (folder) row, which opens
            // when tapped; an appended page goes after the rows shown.
            CastChooseFileActivity screen = (CastChooseFileActivity) castChooseFileView;
            ArrayList<FileItem> items = new ArrayList<>(this.append ? screen.adapter.items : new ArrayList<>());
            if (list != null) {
                for (Object each : list) {
                    FileEntry folder = (FileEntry) each;
                    items.add(new FileItem(folder.file, folder.path, 0, folder.fileCount));
                }
            }
            screen.progressView.setVisibility(View.GONE);
            screen.adapter.setItems(items);
        }
    }
}
