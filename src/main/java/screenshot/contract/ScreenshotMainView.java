package screenshot.contract;

import java.util.List;

import mvpview.BaseView;

/**
 * The screenshot cleaner's main screen, as its presenter and tasks report to it.
 */
public interface ScreenshotMainView extends BaseView {
    void showLoading();

    /** totalSize: the bytes of all screenshots, shown in the list's header; groups: ScreenshotGroup. */
    void showScreenshots(long totalSize, List groups);

    void showCleanProgressDialog(int total);

    void updateCleanProgress(int progress);

    void onCleanFinished(int cleaned);
}
