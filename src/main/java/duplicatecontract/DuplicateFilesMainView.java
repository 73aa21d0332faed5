package duplicatecontract;

import java.util.List;

import duplicatemodel.DuplicateFile;
import duplicatemodel.DuplicateFileResult;
import mvpview.BaseView;

/**
 * The duplicate files screen, as its presenter reports to it.
 */
public interface DuplicateFilesMainView extends BaseView {
    void showScanning();

    void onFilesFound(int foundFiles, long foundBytes);

    void onCleanFinished(DuplicateFileResult result);

    /** The list left after a delete. */
    void showDuplicateFiles(List<DuplicateFile> files);
}
