package contract;

import app.base.presenter.PresenterLifecycle;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * What the media view screen asks of its presenter.
 */
public interface MediaView extends PresenterLifecycle {
    void cancel();
    void createFolder(String dir, String name);
    void refresh(boolean initial);
    void copyFiles(LinkedHashSet<String> paths, String dest);
    void moveFiles(LinkedHashSet<String> paths, String dest);
    void renameFile(String path, String name);
    void deleteFiles(LinkedHashSet<String> paths);
    int indexOfName(String name, List files);
    /** Extracts the archive into destinationFolder (the decompress dialog's choice). */
    void unzipFile(String zipPath, String destinationFolder);
}
