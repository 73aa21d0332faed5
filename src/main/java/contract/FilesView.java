package contract;

import java.util.List;
import model.FileItem;
import model.OperationResult;
import mvpview.BaseView;

/**
 * The files tab, as its presenter drives it.
 */
public interface FilesView extends BaseView {
    void showRecentFiles(List<FileItem> recentFileList);
    void showPermissionGranted();
    void showNoPermission();
    void showDownloadIdle();
    void showDownloadComplete(int count);
    void showDownloadError(int count);
    void showDownloadProgress(int count);
    void showDecompressDialog();
    void updateStorageUsage(long usedSize, long totalSize);
    void onDecompressResult(OperationResult result);
}
