package contract;

import model.OperationResult;
import mvpview.BaseView;

/**
 * The media view screen: progress of the file operations its presenter runs.
 */
public interface MediaViewView extends BaseView {
    void showProgress();
    void showCopyProgress(int count);
    void showMoveProgress(int count);
    void showDeleteProgress(int count);
    void showOperationResult(OperationResult result);
}
