package contract;

import java.util.List;

import model.AppInfo;
import mvpview.BaseView;

/** The app manager screen as its presenter sees it. */
public interface AppManagerView extends BaseView {
    void startLoading();

    void stopLoading();

    void onAppListLoaded(List<AppInfo> appList);

    void onAppSizeLoaded();

    void onLastUsedLoaded();

    /** Usage access is missing: sizes and last-used times cannot be read. */
    void onPermissionDenied();

    void onPermissionGranted();

    void uninstallApp(String packageName);

    void shareText(String text);

    /** Backup of backupingAppCount apps started (packageName: the single app, if one). */
    void showBackupStart(int backupingAppCount, String packageName);

    void updateProgress(int backupingAppCount, int totalCount);

    /** Backup over: successCount of totalCount copied, result true when all were. */
    void updateSelection(int successCount, int totalCount, boolean result);
}
