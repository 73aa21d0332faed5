package screenshot.contract;

import java.util.List;

import mvpview.BaseView;
import screenshot.model.RecycleBinGroup;

/**
 * The screenshot recycle bin screen, as its presenter and tasks report to it.
 */
public interface ScreenshotRecycleBinView extends BaseView {
    void showRecycledScreenshots(List<RecycleBinGroup> groups);

    void showRestoreProgressDialog(int total);

    void updateRestoreProgress(int progress);

    void onRestoreFinished(int count);

    void showDeleteProgressDialog(int total);

    void updateDeleteProgress(int progress);

    /** The permanent delete is done; the progress dialog closes. */
    void onDeleteStarted();
}
