package contract;

import java.util.List;

import model.FileItem;
import mvpview.BaseView;

/**
 * The cast file chooser: the folder it shows.
 */
public interface CastChooseFileView extends BaseView {
    String getPath();
    void finish();
    // Lists the current folder again (after a file operation or a presenter reload).
    void reloadFiles();
    // The list is still loading after the presenter's short wait: the progress shows (the presenter's
    // step names it close).
    void close();
    // The folders of the current path (each a FileEntry), with their summed size.
    void showFiles(List folders, boolean append, long totalSize);
    // The files of the current path, with their total size.
    void showFileItems(List<FileItem> files, boolean append, long totalSize);
}
