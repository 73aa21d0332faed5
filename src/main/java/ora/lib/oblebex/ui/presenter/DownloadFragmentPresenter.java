/*
 * Presenter for a downloads list that reads task lists from the DownloadTaskEvents singleton. It
 * sends start, pause, delete and remove work to the download manager's executor. Attaching the
 * view fetches the singletons and registers on the EventBus, and detaching unregisters. Starting
 * reloads the list chosen by the view's column count, and each task update event posts a refresh
 * to the main thread. deleteIds, showFolder and reloadDownloads return early when no view is
 * attached.
 */
package ora.lib.oblebex.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.base.presenter.BasePresenter;
import app.browser.core.DownloadTaskEvents;
import app.oblebex.ObleBexSettings;
import app.compat.ViewActionRunnable;
import app.core3.Logger2;
import app.core3.ThreadPools;
import app.dispatch2.MultiActionRunnable2;
import app.download2.ItemType;
import app.download4.DownloadTaskProgressEvents;
import app.download4.DownloadTaskRetryController;
import app.download4.TaskBatchRemoveRunnable;
import app.download4.TaskPauseRunnable;
import app.download4.TaskStartRunnable;
import app.downloadmodel.DownloadStateMapper;
import model.DownloadTask;
import app.mvp.FileActionView;
import app.mvp.ShareView;
import app.ui.padding.BatchRemoveCallback;

import com.applovin.impl.cd_2;
import com.facebook.appevents.p_2;

import download.DownloadTaskController;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadFragmentPresenter extends BasePresenter<ShareView> implements FileActionView {

    public static final Logger2 LOG = Logger2.forClass(DownloadFragmentPresenter.class);

    /**
     * Used to hand the loaded list and refresh work to the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onViewAttached, which must run before any method that reads these two fields.
     */
    public DownloadTaskController downloadController;
    public DownloadTaskEvents downloadTaskEvents;

    @Override
    public final void onViewAttached(ShareView view) {
        downloadTaskEvents = DownloadTaskEvents.getInstance();
        // Needs the view's context, so it can only be fetched once a view exists.
        downloadController = DownloadTaskController.getInstance(view.getContext());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onViewDetached() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onStartHook() {
        reloadDownloads();
    }

    @Override
    public final void onStopHook() {

    }

    @Override
    public final void deleteIds(long[] selectedIds) {
        ShareView view = this.view;
        if (view == null) {
            return;
        }
        for (long id : selectedIds) {
            ObleBexSettings.setFailPopupNotificationShown(view.getContext(), id, false);
        }
        DownloadTaskProgressEvents downloadManager = downloadController.downloadManager;
        downloadManager.executor.execute(new cd_2(downloadManager, selectedIds, null, 2));
    }

    @Override
    public final void showFile(DownloadTask task) {
        // Runs on the high priority pool and does not check for an attached view.
        ThreadPools.highPriorityPool.execute(new MultiActionRunnable2(6, this, task));
    }

    /**
     * Despite its name, this starts or pauses the task depending on the place
     * DownloadStateMapper.ordinal gives for its state.
     */
    @Override
    public final void showFolder(DownloadTask task) {
        ShareView view = this.view;
        if (view == null) {
            return;
        }
        int state = task.state;
        // Ordinal groups: 1 to 4 and 11 pause; 5, 6 and 10 start and clear the fail-popup flag; 9
        // decides by retry count; any other ordinal falls through to the log line.
        switch (DownloadStateMapper.ordinal(state)) {
            case 3:
            case 2:
            case 11:
            case 1:
            case 4: {
                DownloadTaskProgressEvents downloadManager = downloadController.downloadManager;
                downloadManager.executor.execute(new TaskPauseRunnable(downloadManager, task.id));
                return;
            }
            case 5:
            case 6:
            case 10: {
                LOG.info("startOrPause");
                DownloadTaskProgressEvents downloadManager = downloadController.downloadManager;
                downloadManager.executor.execute(new TaskStartRunnable(downloadManager, task.id));
                // The fail-popup flag is reset only on this start path, not on the case 9 start
                // below.
                ObleBexSettings.setFailPopupNotificationShown(view.getContext(), task.id, false);
                return;
            }
            case 9: {
                DownloadTaskRetryController retryController = DownloadTaskRetryController.getInstance(view.getContext());
                HashMap retryCounts = retryController.retryMap;
                int retryCount = 0;
                // The retry map is read under its own monitor. A missing key or a null value
                // leaves the count at 0, and a stored value must be an Integer or the cast throws.
                synchronized (retryCounts) {
                    if (retryCounts.containsKey(task.id)) {
                        Object value = retryCounts.get(task.id);
                        if (value != null) {
                            retryCount = (Integer) value;
                        }
                    }
                }
                DownloadTaskProgressEvents downloadManager = downloadController.downloadManager;
                // Example: if retryMap holds 2 for this id, the task is paused; with no entry the
                // count is 0 and the task is started.
                if (retryCount > 0) {
                    downloadManager.executor.execute(new TaskPauseRunnable(downloadManager, task.id));
                } else {
                    downloadManager.executor.execute(new TaskStartRunnable(downloadManager, task.id));
                }
                break;
            }
            default:
                break;
        }
        // Reached after case 9 and for any ordinal not listed, since the other two groups return
        // before this line.
        LOG.info("Invalid state for : ".concat(DownloadStateMapper.describe(state)));
    }

    @Override
    public final void onItemRemoved(long taskId) {
        // The single id is wrapped in an array so the batch remove job can be used, with a new
        // BatchRemoveCallback each time.
        long[] taskIds = {taskId};
        BatchRemoveCallback callback = new BatchRemoveCallback();
        DownloadTaskProgressEvents downloadManager = downloadController.downloadManager;
        downloadManager.executor.execute(new TaskBatchRemoveRunnable(downloadManager, taskIds, callback));
    }

    public final void reloadDownloads() {
        ShareView view = this.view;
        if (view == null) {
            return;
        }
        // Column count picks the list: 2 gives Video, 1 gives Image, and anything else gives All.
        final boolean showVideos = view.getColumnCount() == 2;
        final boolean showImages = view.getColumnCount() == 1;

        ArrayList<DownloadTask> list = showVideos ? getItemsForType(ItemType.Video) :
                showImages ? getItemsForType(ItemType.Image) : getItemsForType(ItemType.All);
        // The list is posted to the main thread rather than pushed to the view here.
        mainHandler.post(new p_2(3, this, list));
    }

    /**
     * Chooses by the constant's position, not by its name. The first returns completedTasks, the
     * second runningTasks, the third failedTasks, and any other a new empty list. The first three
     * are the singleton's own list objects, returned as they are.
     */
    public final ArrayList<DownloadTask> getItemsForType(ItemType type) {
        switch (type.ordinal()) {
            case 0:
                return downloadTaskEvents.completedTasks;
            case 1:
                return downloadTaskEvents.runningTasks;
            case 2:
                return downloadTaskEvents.failedTasks;
            default:
                return new ArrayList<>();
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onDownloadTaskUpdate(DownloadTaskEvents.DownloadTaskUpdateEvent event) {
        // Posting defers the refresh until the current event delivery has finished, even though
        // this handler already runs on the main thread.
        mainHandler.post(new ViewActionRunnable(this, 5));
    }
}
