/*
 * Presenter for the screenshot recycle bin. It obtains the ScreenshotCleaner singleton from the
 * attached view's context, and for delete, restore and empty requests it queues a background task
 * on the high-priority pool. Delete and restore first show a progress dialog sized to the list,
 * while emptying shows none and also requires the view's context to be non-null.
 */
package ora.lib.screenshotclean.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.rd_2;

import app.media3.BackgroundTask;
import app.media3.TaskRunnable;
import app.core3.ThreadPools;
import app.base.presenter.BasePresenter;
import mvpview.BaseView;
import app.screenshot.ScreenshotCleaner;
import screenshot.contract.ScreenshotRecycleBinPresenterContract;
import screenshot.contract.ScreenshotRecycleBinView;

import java.util.ArrayList;

public class ScreenshotRecycleBinPresenter extends BasePresenter implements ScreenshotRecycleBinPresenterContract {

    public ScreenshotCleaner recycleBinManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onViewAttached(BaseView view) {
        // The view must be a ScreenshotRecycleBinView, or the cast throws.
        recycleBinManager = ScreenshotCleaner.getInstance(((ScreenshotRecycleBinView) view).getContext());
    }

    @Override
    public final void deleteScreenshots(ArrayList screenshots) {
        ScreenshotRecycleBinView screenshotRecycleBinView = (ScreenshotRecycleBinView) this.view;
        if (screenshotRecycleBinView == null) {
            return;
        }
        // The dialog total is the list size, so an empty list still opens a dialog with total 0.
        screenshotRecycleBinView.showDeleteProgressDialog(screenshots.size());

        ThreadPools.highPriorityPool.execute(new BackgroundTask(7, this, screenshots));
    }

    @Override
    public final void restoreScreenshots(ArrayList screenshots) {
        ScreenshotRecycleBinView screenshotRecycleBinView = (ScreenshotRecycleBinView) this.view;
        if (screenshotRecycleBinView == null) {
            return;
        }

        // Restore follows the same pattern as delete: the progress dialog first, then the task
        // with the same list.
        screenshotRecycleBinView.showRestoreProgressDialog(screenshots.size());

        ThreadPools.highPriorityPool.execute(new TaskRunnable(7,this,screenshots));
    }

    @Override
    public final void emptyRecycleBin() {

        final ScreenshotRecycleBinView view = (ScreenshotRecycleBinView) this.view;
        if (view == null) {
            return;
        }

        // Unlike delete and restore, emptying also stops when the view has no context, and it does
        // so before any work is queued.
        Context context = view.getContext();
        if (context == null) {
            return;
        }

        // No progress dialog is shown here; the work is handed to rd_2 with this presenter.
        ThreadPools.highPriorityPool.execute(new rd_2(this,7));
    }
}
