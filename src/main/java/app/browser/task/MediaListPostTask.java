/*
 * Delivers a finished media query to the view on the handler's thread. The result is dropped if
 * the view is detached or has moved to another path since the query started; otherwise the file
 * sizes are summed and shown with the list.
 */
package app.browser.task;

import java.util.ArrayList;
import java.util.List;

import app.browser.view.MediaListView;
import ora.browser.filebrowser.ui.presenter.MediaViewPresenter;

public final class MediaListPostTask implements Runnable {
    public final boolean append;
    public final List files;
    public final String path;
    public final MediaViewPresenter presenter;

    public MediaListPostTask(MediaViewPresenter presenter, String path, ArrayList files, boolean append) {
        this.presenter = presenter;
        this.path = path;
        this.files = files;
        this.append = append;
    }

    @Override
    public final void run() {
        MediaListView view = (MediaListView) presenter.view;
        if (view == null) {
            return;
        }
        String currentPath = view.getCurrentPath();
        // Example: a query for /a finishing after the user opened /b is discarded.
        if (!path.equals(currentPath)) {
            return;
        }
        // A null list counts as a total size of 0.
        long totalSize = files == null ? 0 : files.stream().mapToLong(new FileSizeExtractor()).sum();
        view.showFiles(files, append, totalSize);
    }
}
