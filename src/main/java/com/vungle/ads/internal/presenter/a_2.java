package com.vungle.ads.internal.presenter;

import app.browser.view.MediaListView;
import app.files.FileManager;
import ora.browser.filebrowser.ui.presenter.MediaViewPresenter;

/**
 * The app's own step (not the ad SDK's): delivers a media file listing and its total size to the
 * view on the presenter's handler, as MediaListPostTask does for folder listings.
 */
public final class a_2 implements Runnable {
    public final MediaViewPresenter presenter;
    public final String path;
    public final FileManager.FileListResult result;
    public final boolean append;

    public a_2(MediaViewPresenter presenter, String path, FileManager.FileListResult result, boolean append) {
        this.presenter = presenter;
        this.path = path;
        this.result = result;
        this.append = append;
    }

    @Override
    public final void run() {
        MediaListView view = (MediaListView) presenter.view;
        if (view == null) {
            return;
        }
        // Drops the result if the view has moved to another path since the query started.
        if (path != null && !path.equals(view.getCurrentPath())) {
            return;
        }
        view.showFiles(result.files, append, result.totalSize);
    }
}
