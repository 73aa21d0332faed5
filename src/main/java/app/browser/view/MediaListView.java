package app.browser.view;

import java.util.List;

/**
 * A media listing screen as its tasks see it: which files to query (type, folder or folders only,
 * search), the result with its total size, and the progress of a file operation.
 */
public interface MediaListView extends FileListView {
    /** The media category (root_type) listed. */
    int getFileType();

    /** True while the screen lists the folders that hold this type, not the files of one. */
    boolean isFoldersOnly();

    void showFiles(List files, boolean append, long totalSize);

    void onTaskStarted(int count);

    void onTaskProgress(int done);

    void onTaskFinished(int count);
}
