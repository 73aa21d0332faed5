package contract;

import java.util.List;

import app.backup.model.ApkBackupInfo;
import expandable.ExpandableGroup;
import mvpview.BaseView;

/** The backup manager screen as its presenter sees it. */
public interface BackupManagerView extends BaseView {
    /** Two groups: installed apps' backups, then the others. */
    void showApkList(List<ExpandableGroup<ApkBackupInfo>> apkList);

    void requestStoragePermission();

    void onStorageAccessResult(boolean allowed);

    void showDeleteResult(boolean deleted);

    /** The backup list has no selection mode: a screen that has one shows it here. */
    default void updateSelected(boolean selected) {
    }
}
