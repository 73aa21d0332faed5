/*
 * Presenter for the main screenshot-cleaning screen. It obtains the ScreenshotCleaner singleton
 * when a view attaches, and for clear-all or delete requests it shows progress UI on the calling
 * thread, then hands the work to the high-priority thread pool. Each request returns early when no
 * view is attached.
 */
package ora.lib.screenshotclean.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import ads.admob.ActionRunnable;
import app.compat.DelayedRunnable;
import app.core3.ThreadPools;
import app.base.presenter.BasePresenter;
import mvpview.BaseView;
import app.screenshot.ScreenshotCleaner;
import screenshot.contract.ScreenshotMainPresenterContract;
import screenshot.contract.ScreenshotMainView;

import java.util.ArrayList;

public class ScreenshotMainPresenter extends BasePresenter implements ScreenshotMainPresenterContract {

    public ScreenshotCleaner screenshotManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onViewAttached(BaseView view) {
        // The view must be a ScreenshotMainView; its context is used to look up the cleaner
        // singleton.
        this.screenshotManager = ScreenshotCleaner.getInstance(((ScreenshotMainView) view).getContext());
    }

    @Override
    public final void clearAll() {
        ScreenshotMainView screenshotMainView = (ScreenshotMainView) this.view;
        if (screenshotMainView == null) {
            return;
        }
        // The loading UI appears before the background task is queued, so it is already visible
        // when the work starts.
        screenshotMainView.showLoading();

        ThreadPools.highPriorityPool.execute(new DelayedRunnable(this,9));
    }

    @Override
    public final void deleteScreenshots(ArrayList screenshots) {
        ScreenshotMainView screenshotMainView = (ScreenshotMainView) this.view;
        if (screenshotMainView == null) {
            return;
        }
        // The list size sets the dialog's total, so screenshots must not be null. The same list
        // object is handed to the background task.
        screenshotMainView.showCleanProgressDialog(screenshots.size());

        ThreadPools.highPriorityPool.execute(new ActionRunnable(9,this,screenshots));
    }
}
