package contract;

import app.base.presenter.PresenterLifecycle;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * What the file view screen asks of its presenter.
 */
public interface FileViewPresenter2 extends PresenterLifecycle {
    void cancel();
    void compressFiles(LinkedHashSet<String> paths, String destination);
    void copyFiles(LinkedHashSet<String> paths, String destination);
    void createFolder(String parentDir, String name);
    void deleteFiles(LinkedHashSet<String> paths);
    int indexOfName(String name, List files);
    void loadFiles(boolean isInitialLoad);
    void moveFiles(LinkedHashSet<String> paths, String destination);
    void renameFile(String oldPath, String newName);
    void setSortOrder(int sortOrder);
    void unzipFile(String zipPath, String destinationFolder);
}
