/*
 * Queries the presenter's FileManager using the saved sort order and the view's file type, path
 * and search query. Folders-only mode calls queryFolders and posts a MediaListPostTask; otherwise
 * queryFiles runs and its FileListResult is posted in an a_2. In both paths the pending task is
 * removed first, and showProgress is passed along as the append flag.
 */
package app.browser.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.impl.wd_2;

import java.util.ArrayList;

import app.browser.view.MediaListView;
import app.files.FileManager;
import ora.browser.filebrowser.ui.presenter.MediaViewPresenter;

public final class MediaRefreshTask implements Runnable {
    public final MediaViewPresenter presenter;
    public final Runnable pendingTask;
    public final boolean showProgress;

    public MediaRefreshTask(MediaViewPresenter presenter, wd_2 callback, boolean append) {
        this.presenter = presenter;
        pendingTask = callback;
        showProgress = append;
    }

    @Override
    public final void run() {
        MediaListView view = (MediaListView) presenter.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        String currentPath = view.getCurrentPath();
        ArrayList fileList;
        boolean foldersOnly = view.isFoldersOnly();
        if (foldersOnly) {
            fileList = presenter.fileManager.queryFolders(getSortOrder(context), view.getFileType(), currentPath, view.getSearchQuery());
        } else {
            FileManager.FileListResult result = presenter.fileManager.queryFiles(getSortOrder(context), view.getFileType(), currentPath, view.getSearchQuery());
            // Removing the pending task before posting keeps it from running ahead of the new
            // result.
            presenter.handler.removeCallbacks(pendingTask);
            presenter.handler.post(new com.vungle.ads.internal.presenter.a_2(presenter, currentPath, result, showProgress));
            return;
        }
        presenter.handler.removeCallbacks(pendingTask);
        presenter.handler.post(new MediaListPostTask(presenter, currentPath, fileList, showProgress));
    }

    /**
     * Same preference file and key as FileListLoadTask, with the same default of 6 when prefs are
     * null or the key is unset.
     */
    private int getSortOrder(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
        return prefs != null ? prefs.getInt("file_sort_order", 6) : 6;
    }
}
