package app.contract;

import android.util.SparseArray;

import java.util.List;
import java.util.Set;

import app.junk.JunkCategory;
import app.junk.JunkScanStatus;
import app.junkitem.JunkItem;
import mvpview.BaseView;

/** The junk scan screen: progress per group, then the result with the preselected items. */
public interface IScanJunkView extends BaseView {
    void showScanProgress(SparseArray<JunkScanStatus> groupSizeArray);

    void showScanResult(List<JunkCategory> cleanGroups, Set<JunkItem> selectedItems);

    /** App caches can't be read without access to Android/data. */
    void onNeedUsageAccess();

    void onScanStart();
}
