package duplicatecontract;

import java.util.HashSet;

import app.base.presenter.PresenterLifecycle;
import duplicatemodel.DuplicateFile;

/**
 * What the duplicate files screen asks of its presenter.
 */
public interface DuplicateFilesMainPresenterInterface extends PresenterLifecycle {
    void scanDuplicateFiles();

    void deleteFiles(HashSet<DuplicateFile> selectedFiles);
}
