/*
 * Backs the main browser screen, joining the shared tab controller and the download helper. Attach
 * fetches both, starts a pool task with the application context and subscribes to download events
 * on the EventBus, and detach reverses this and drops incognito tabs. Between start and stop,
 * tabListener is registered with the download helper. Page events such as a new file, a saved
 * title or a message each become a task on the high-priority pool, and download progress events
 * come back on the main thread.
 */
package ora.lib.oblebex.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.browser.core.DownloadHelper;
import app.browser.core.TabController;

import com.applovin.impl.a9_2;
import com.applovin.impl.nc_2;
import com.applovin.impl.s8_2;

import app.core3.AppContext;
import app.core3.ThreadPools;

import app.mvp.FileListView;
import app.mvp.TransferView;

import app.download4.DownloadTaskProgressEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import app.browser.model.MediaFile;

import app.base.presenter.BasePresenter;

import mvpview.BaseView;

import org.greenrobot.eventbus.ThreadMode;

import player.PlayerLoadTask;
import player.PlayerTitleTask;

import app.browser.tasks.AddHistoryTask;
import app.browser.tasks.RemoveTabTask;
import app.browser.tasks.WebBrowserCallback;

public class WebBrowserPresenter extends BasePresenter implements TransferView {
    public TabController browserData;
    public DownloadHelper dataManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The same listener is added on start and removed on stop, and download state events also post
     * work to it.
     */
    public final WebBrowserCallback tabListener = new WebBrowserCallback(this);

    @Override
    public final void onViewAttached(BaseView baseView) {
        FileListView view = (FileListView) baseView;
        browserData = TabController.getInstance(view.getContext());
        dataManager = DownloadHelper.getInstance(view.getContext());

        // The application context is passed to the task, not the view's context, so the task does
        // not keep the screen alive.
        Context appContext = view.getContext().getApplicationContext();

        ThreadPools.highPriorityPool.execute(new com.applovin.impl.sdk.utils.a_2(4, this, appContext));

        // EventBus throws if the same subscriber registers twice, so repeated attaches are
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onViewDetached() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Runs after unregistering, so download events no longer arrive while the controller
        // drops its incognito tabs (as the main browser's presenter does on detach).
        browserData.clearIncognitoTabs();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onStartHook() {
        // Must be paired with onStopHook, which removes the same listener.
        dataManager.addListener(tabListener);
    }

    @Override
    public final void onStopHook() {
        dataManager.removeListener(tabListener);
    }

    @Override
    public final void onFileAdded(MediaFile mediaFile) {
        ThreadPools.highPriorityPool.execute(new a9_2(8, this, mediaFile));
    }

    // Closes the current tab when it was opened from another tab.
    @Override
    public final boolean isCancelled() {
        MediaFile tab = browserData.inIncognitoMode ? browserData.currentIncognitoTab : browserData.currentTab;

        // A positive openerTabId marks a tab opened from another tab. Zero or negative means
        // top-level, and the tab is kept. Closing runs on the pool through onProgress.
        if (tab != null && tab.openerTabId > 0L) {
            onProgress(tab.id);
            return true;
        }
        return false;
    }

    @Override
    public final void onInfoReady(String url, String userAgent, String contentDisposition, String mimeType, String darkModeUkws) {
        FileListView fileListView = (FileListView) view;
        // A detached view or missing context skips the download entirely.
        if (fileListView == null) return;

        Context context = fileListView.getContext();
        if (context == null) return;

        dataManager.startDownload(url, userAgent, contentDisposition, mimeType, darkModeUkws);
    }

    @Override
    public final void onError(String error) {
        FileListView view = (FileListView) this.view;
        if (view == null) return;

        ArrayList list = browserData.getTabs(browserData.inIncognitoMode);
        // A non-empty list with no error only refreshes the view. An empty list is shown, with the
        // current tab id, before PlayerLoadTask runs. A non-empty list with an error skips
        // showFiles and only runs the task.
        if ((!list.isEmpty()) && error == null) {
            view.showFiles(list, browserData.getCurrentTabId(), null);

        } else {
            if (list.isEmpty()) {
                view.showFiles(list, browserData.getCurrentTabId(), null);
            }
            ThreadPools.highPriorityPool.execute(new PlayerLoadTask(7, this, error));
        }
    }

    @Override
    public final void onFileSaved(long tabId, String title) {
        ThreadPools.highPriorityPool.execute(new PlayerTitleTask(1, tabId, this, title));
    }

    @Override
    public final void onMessage(long tabId, Message message, String title, boolean isIncognito) {
        // Runs AddHistoryTask with the tab id, title, incognito flag and message together.
        ThreadPools.highPriorityPool.execute(new AddHistoryTask(this, title, tabId, isIncognito, message));
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the view can be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadTaskUpdate(DownloadTaskProgressEvents.DownloadTaskProgressEvent event) {
        // Stopped and errored downloads both queue s8_2 with tabListener on the main handler.
        if (event.state == DownloadTaskProgressEvents.State.onStopped || event.state == DownloadTaskProgressEvents.State.onError) {
            mainHandler.post(new s8_2(tabListener, 11));
        }

        if (event.state == DownloadTaskProgressEvents.State.Create) {
            FileListView view = (FileListView) WebBrowserPresenter.this.view;
            // The null check covers only the Create branch, and the branch above has already run.
            if (view == null) return;

            AppContext.runOnUiThread(new nc_2(view, 10));
        }
    }

    @Override
    public final void onProgress(long tabId) {
        // Tab removal always runs as RemoveTabTask on the pool, and isCancelled also closes tabs
        // through it.
        ThreadPools.highPriorityPool.execute(new RemoveTabTask(this, tabId));
    }
}
