package app.mvp;

import model.DownloadTask;
import app.base.presenter.PresenterLifecycle;

public interface FileActionView extends PresenterLifecycle {

    void showFile(DownloadTask task);

    void deleteIds(long[] id);

    // The download list's delete confirmation removes one task under this name.
    default void deleteDownload(long id) {
        deleteIds(new long[]{id});
    }

    void showFolder(DownloadTask task);

    void onItemRemoved(long id);
}
