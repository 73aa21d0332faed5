package contract;

import model.OperationResult;
import mvpview.BaseView;

/**
 * The file view screen: progress of the file operations its presenter runs, and their results.
 */
public interface FileViewView extends BaseView {
    String getPath();
    void showProgress();
    void showCompressProgress();
    void showCopyProgress(int count);
    void showMoveProgress(int count);
    void showDeleteProgress(int count);
    void showOperationResult(OperationResult result);
}
