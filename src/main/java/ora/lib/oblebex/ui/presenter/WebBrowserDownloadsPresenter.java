/*
 * Presenter for the browser downloads screen. It loads all download tasks off the main thread,
 * applies rename, delete and remove requests through the download controller, and reloads when
 * progress events arrive. A DownloadHelper listener is added on start and removed on stop, while
 * the EventBus registration follows view attach and detach. Attach and detach both reset the
 * shared DownloadTaskEvents filter text and rerun the filter. The nested LoadDownloadsTask is also
 * used by VideoDownloadSelectPresenter.
 */
package ora.lib.oblebex.ui.presenter;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.ob_2;
import com.applovin.impl.sdk.i0_2;
import com.facebook.appevents.v_2;

import app.base.presenter.BasePresenter;
import app.browser.core.DownloadHelper;
import app.browser.core.DownloadTaskEvents;
import app.browser.tasks.WebBrowserDownloadsCallback;
import app.core3.Logger2;
import app.core3.ThreadPools;
import app.download2.MediaFilter;
import app.download2.ResultHolder;
import app.download4.DownloadTaskProgressEvents;
import app.download4.TaskBatchRemoveRunnable;
import app.download5.DownloadTaskDao;
import app.media3.ActionTask;
import app.mvp.DeleteView;
import app.mvp.ProgressView;

import download.BatchTaskRunnable;
import download.DownloadTaskController;
import download.notification.NotificationTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebBrowserDownloadsPresenter extends BasePresenter<ProgressView> implements DeleteView {

    public static final Logger2 LOG = Logger2.forClass(WebBrowserDownloadsPresenter.class);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onStartHook() {
        // The listener is added before the reload and removed in onStopHook, so it is live only
        // between start and stop. downloadProvider must already have been set by onViewAttached.
        downloadProvider.addListener(this.removeRunnable);
        reloadDownloads();
    }

    @Override
    public final void onStopHook() {
        downloadProvider.removeListener(this.removeRunnable);
    }

    public DownloadTaskController downloadCenter;
    public DownloadHelper downloadProvider;
    /**
     * One instance serves both as the DownloadHelper listener and as the target of the ActionTask
     * posted on stop and error events.
     */
    public final WebBrowserDownloadsCallback removeRunnable = new WebBrowserDownloadsCallback(this);

    @Override
    public final void onViewAttached(ProgressView view) {
        DownloadTaskEvents downloadTaskEvents = DownloadTaskEvents.getInstance();
        // Resets the singleton's filter text and reruns a new FilterTask with it, so no filter set
        // elsewhere narrows this screen. Detach repeats the same reset.
        downloadTaskEvents.filterText = "";
        downloadTaskEvents.new FilterTask().filter(downloadTaskEvents.filterText);
        downloadProvider = DownloadHelper.getInstance(view.getContext());
        downloadCenter = DownloadTaskController.getInstance(view.getContext());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onViewDetached() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        DownloadTaskEvents downloadTaskEvents = DownloadTaskEvents.getInstance();
        downloadTaskEvents.filterText = "";
        downloadTaskEvents.new FilterTask().filter(downloadTaskEvents.filterText);
    }

    public final void reloadDownloads() {
        if (this.view == null) {
            return;
        }
        // A new task is built on each call, because an AsyncTask can execute only once.
        LoadDownloadsTask loadDownloadsTask = new LoadDownloadsTask(this.downloadCenter);
        loadDownloadsTask.callback = new v_2();
        loadDownloadsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void onFileRenamed(long taskId, String newFileName) {
        if (this.view == null) {
            return;
        }
        // Skipped when no view is attached; otherwise the rename runs on the high priority pool.
        ThreadPools.highPriorityPool.execute(new NotificationTask(1, taskId, this, newFileName));
    }

    @Override
    public final void onDeleted(long[] deletedIds) {
        if (this.view == null) {
            return;
        }
        DownloadTaskController downloadCenter = this.downloadCenter;
        // Runs on the controller's own executor, and the ob_2 callback is built with this
        // presenter and the ids.
        ob_2 callback = new ob_2(this, deletedIds);
        downloadCenter.executor.execute(new BatchTaskRunnable(downloadCenter, deletedIds, callback));
    }

    @Override
    public final void onRemoved(long taskId) {
        // Unlike onDeleted, this neither checks for a view nor passes a callback.
        long[] taskIds = {taskId};
        DownloadTaskProgressEvents downloadManager = this.downloadCenter.downloadManager;
        downloadManager.executor.execute(new TaskBatchRemoveRunnable(downloadManager, taskIds, null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadTaskUpdate(DownloadTaskProgressEvents.DownloadTaskProgressEvent event) {
        LOG.info("onDownloadTaskUpdate, taskId: " + event.taskId + ", type: " + event.type);
        DownloadTaskProgressEvents.EventType type = event.type;
        // Any of these eleven types reloads the whole list, and other types are ignored here.
        if (type == DownloadTaskProgressEvents.EventType.onComplete ||
                type == DownloadTaskProgressEvents.EventType.Start ||
                type == DownloadTaskProgressEvents.EventType.onStopped ||
                type == DownloadTaskProgressEvents.EventType.onPaused ||
                type == DownloadTaskProgressEvents.EventType.onResuming ||
                type == DownloadTaskProgressEvents.EventType.ProgressChange ||
                type == DownloadTaskProgressEvents.EventType.onTotalSizeAvailable ||
                type == DownloadTaskProgressEvents.EventType.onError ||
                type == DownloadTaskProgressEvents.EventType.Opened ||
                type == DownloadTaskProgressEvents.EventType.FileAdded ||
                type == DownloadTaskProgressEvents.EventType.Delete) {
            reloadDownloads();
        }
        // Stopped and error events also post the callback's ActionTask. For example, onError both
        // reloads and posts it, while onPaused only reloads.
        if (type == DownloadTaskProgressEvents.EventType.onStopped || type == DownloadTaskProgressEvents.EventType.onError) {
            mainHandler.post(new ActionTask(this.removeRunnable, 9));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadTaskUpdate(DownloadTaskEvents.DownloadTaskUpdateEvent event) {
        this.mainHandler.post(new i0_2(this, 7));
    }

    /**
     * Queries every task with MediaFilter.All in doInBackground, on the executor it is started on.
     * The ResultHolder then goes to callback on the main thread in onPostExecute.
     */
    public static final class LoadDownloadsTask extends AsyncTask<Void, Void, ResultHolder> {

        public final DownloadTaskController downloadCenter;

        public interface Callback {
            void onResult(ResultHolder result);
        }

        public LoadDownloadsTask(DownloadTaskController downloadCenter) {
            this.downloadCenter = downloadCenter;
        }

        /**
         * Must be set before execute; if it is left null, the result is dropped.
         */
        public Callback callback;

        @Override
        public final ResultHolder doInBackground(Void... params) {
            ResultHolder holder = new ResultHolder();
            DownloadTaskController downloadCenter = this.downloadCenter;
            DownloadTaskDao.DownloadQuery download = new DownloadTaskDao.DownloadQuery();
            download.mediaType = MediaFilter.All;
            holder.response = downloadCenter.taskStore.query2(download);
            return holder;
        }

        @Override
        public final void onPostExecute(ResultHolder holder) {
            Callback callback = this.callback;
            if (callback != null) {
                callback.onResult(holder);
            }
        }
    }
}
