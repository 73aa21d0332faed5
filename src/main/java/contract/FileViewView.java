package contract;

import java.util.List;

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
    void updateOperationResult(OperationResult result);
    void onOperationResult(OperationResult result);
    void onOperationCompleted(OperationResult result);
    void refreshList();
    void showFiles(List files, boolean append);
    void onOperationStart(int count);
    void onOperationProgress(int done);
    void onOperationFinish(int count);
}
