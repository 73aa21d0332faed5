/*
 * Drives download tasks by joining the shared DownloadTaskProgressEvents instance to the task
 * database. A single controller, made once through getInstance, fills any empty listener slots of
 * that instance with its own, and takes its task store, file store and queue from it. Pause and
 * resume first write the new state to the store, then announce it as a DownloadTaskProgressEvent
 * on the default EventBus, then tell the file store to act. Download notifications use the task id
 * plus 2000 as their id. The static pendingRequests list is shared with the completion notifier.
 */
package download;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;

import com.applovin.impl.sdk.e0_2;
import com.facebook.appevents.x_2;


import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.download.config.DownloaderCallbackImpl;
import common.ControllerCallback;
import app.core3.AppContext;
import app.core3.Logger2;
import app.download5.DownloadTaskDao;
import app.core4.DatabaseHolder;
import app.download4.DownloadTaskProgressEvents;
import app.download4.DownloadTaskProgressEvents.DownloadTaskProgressEvent;
import app.download4.DownloadTaskProgressEvents.Listener;
import app.download4.DownloadTaskProgressEvents.EventType;
import org.greenrobot.eventbus.EventBus;
import app.download.DownloadManager;
import model.DownloadTask;
import network.NetworkUtils;
import download.notification.NotificationHelper;
import config.ConnectivityChecker;
import app.download2.DownloadInfo;
import app.media3.ActionTask;
import utils.PageRecorder;

public final class DownloadTaskController implements DownloadTaskProgressEvents.TrackerCallback {
    public static final Logger2 LOG = new Logger2("ModifiedDownloadTaskController");
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * controller.
     */
    public static volatile DownloadTaskController instance = null;
    /**
     * Gets one empty PendingRequest from DownloadCompleteNotifier each time a download finishes
     * while no BaseActivity is in front.
     */
    public static final ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final Context context;
    public final DownloadTaskDao taskStore;
    public final DownloadManager fileStore;
    public final DownloaderCallbackImpl downloadQueue;
    public final DownloadTaskProgressEvents downloadManager;
    /**
     * cancelNotification turns a task id into notification id taskId + 2000, cast to int, so task
     * 5 cancels notification 2005; dismissNotification takes an id already computed by the caller.
     */
    public final Listener listener = new Listener() {
        public final void cancelNotification(long taskId) {
            Context context = DownloadTaskController.this.context;
            String message = "cancelDownloadResultNotification, taskId: " + taskId;
            NotificationHelper.logger.debug(message);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) (taskId + 2000L));
        }

        public final void dismissNotification(int notificationId) {
            NotificationHelper.dismissNotification(notificationId, DownloadTaskController.this.context);
        }
    };
    /**
     * Set as the progress events' result listener only if none was set before.
     */
    public final x_2 notifier = new x_2();

    /**
     * Has no fields, so an entry records only that a request is pending.
     */
    public static final class PendingRequest {
    }

    /** Told by the downloader callback when a task is pausing, paused, cancelling or cancelled. */
    public interface TaskListener extends DownloadTaskProgressEvents.TaskCallback {
        void onEvent(long taskId);
    }

    /**
     * Only empty slots of the shared progress-events instance are filled, so any listener set
     * earlier keeps priority over this controller's. The three stores are read from that same
     * instance after the wiring.
     */
    public DownloadTaskController(Context context) {
        this.downloadManager = DownloadTaskProgressEvents.getInstance(context);
        if (this.downloadManager.callback == null) {
            this.downloadManager.callback = new ControllerCallback(this, 7);
        }
        if (this.downloadManager.notificationListener == null) {
            this.downloadManager.notificationListener = this.listener;
        }
        if (this.downloadManager.resultListener == null) {
            this.downloadManager.resultListener = this.notifier;
        }
        // Finished tasks are announced through the controller.
        if (this.downloadManager.trackerCallback == null) {
            this.downloadManager.trackerCallback = this;
        }
        // Held as the application context so the long-lived singleton does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
        this.taskStore = this.downloadManager.taskStore;
        this.fileStore = this.downloadManager.taskManager;
        this.downloadQueue = this.downloadManager.downloaderCallback;
    }

    /**
     * Broadcasts a status change on the default EventBus. In this class num carries error code 8
     * for onError and is null for the pausing, paused and resuming events.
     */
    public static void postStatus(long taskId, EventType status, Integer num) {
        EventBus.getDefault().post(new DownloadTaskProgressEvent(taskId, status, num));
    }

    /**
     * Copies a stored task into the request the file store accepts. A mimeType containing "image",
     * such as image/jpeg, marks the request as an image, and primaryKey and downloadUrl both get
     * the task URL.
     */
    public static DownloadInfo toTaskInfo(DownloadTask downloadTask) {
        DownloadInfo taskRequest = new DownloadInfo();
        taskRequest.url = downloadTask.url;
        taskRequest.fileName = downloadTask.fileName;
        taskRequest.localPath = downloadTask.localPath;
        taskRequest.referer = downloadTask.referer;
        taskRequest.userAgent = downloadTask.userAgent;
        taskRequest.id = downloadTask.id;
        taskRequest.cookie = downloadTask.cookie;
        taskRequest.title = downloadTask.title;
        taskRequest.duration = downloadTask.duration;
        taskRequest.headers = downloadTask.headers;
        taskRequest.webUrl = downloadTask.webUrl;
        String mimeType = downloadTask.mimeType;
        if (mimeType != null && mimeType.contains("image")) {
            taskRequest.isImage = true;
        }
        taskRequest.thumbnailUrl = downloadTask.thumbnailUrl;
        taskRequest.albumId = downloadTask.albumId;
        // A stream (HLS) task goes to the stream downloader, keyed by its URL.
        taskRequest.paused = downloadTask.isM3u8;
        taskRequest.primaryKey = downloadTask.url;
        taskRequest.downloadUrl = downloadTask.url;
        return taskRequest;
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check stops two threads that both saw null from each building a controller.
     */
    public static DownloadTaskController getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadTaskController.class) {
                if (instance == null) {
                    instance = new DownloadTaskController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Reads the highest _id among rows in state 9, using _id DESC with a limit of 1. It returns 0
     * when no row matches or the _id column is absent, and the finally block always closes the
     * cursor.
     */
    public final long getLatestCompletedTaskId() {
        DownloadTaskDao holder = this.taskStore;
        Cursor cursor = null;
        try {
            cursor = holder.dbHelper.getReadableDatabase()
                    .query("download_task", new String[]{"_id"}, "state = ?", new String[]{String.valueOf(9)}, null,
                            null, "_id DESC ", "1");
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_id");
                if (columnIndex >= 0) {
                    return cursor.getLong(columnIndex);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0L;
    }

    /**
     * runningTaskCount serves as a cache inside the DAO, where a negative value means unknown. In
     * that case the tasks in states 2, 4, 1, 3 and 12 are counted once and stored. While the value
     * stays non-negative, calls return it without a query.
     */
    public final int getRunningTaskCount() {
        DownloadTaskDao dao = this.taskStore;
        if (dao.runningTaskCount >= 0) {
            DownloadTaskDao.LOG.debug("getRunningTaskCount, count: " + dao.runningTaskCount + ", from cache: true");
        } else {
            dao.runningTaskCount = dao.count(new int[]{2, 4, 1, 3, 12});
            DownloadTaskDao.LOG.debug("getRunningTaskCount, count: " + dao.runningTaskCount + ", from cache: false");
        }
        return dao.runningTaskCount;
    }

    /**
     * Returns true, after setting the task to state 11 with error code 8, when the Wi-Fi-only
     * setting is on and Wi-Fi is either off or not connected. For example, Wi-Fi on but not
     * connected gives true. onError is posted only if the error-code update reports success.
     */
    public final boolean shouldBlockOnNetwork(long taskId) {
        if (ConnectivityChecker.isWifiOnlyEnabled(AppContext.context)) {
            boolean wifiEnabled = NetworkUtils.isWifiEnabled(AppContext.context);
            boolean connectedToWifi = NetworkUtils.isConnectedToWifi(AppContext.context);
            if (!(wifiEnabled && connectedToWifi)) {
                StringBuilder sb = new StringBuilder();
                sb.append("onStartDownload. WifiEnabled is ");
                sb.append(wifiEnabled);
                sb.append(", isConnectedToWifi is ");
                sb.append(connectedToWifi);
                String message = sb.toString();
                Logger2 logger = LOG;
                logger.debug(message);
                DownloadTaskDao downloadTaskDao = this.taskStore;
                downloadTaskDao.updateState(taskId, 11);
                if (downloadTaskDao.updateErrorCode(8, taskId)) {
                    postStatus(taskId, EventType.onError, Integer.valueOf(8));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Tasks in state 13 or 12 are left alone. Otherwise the task goes to state 6 and onPausing is
     * posted before the file store is asked to pause. onPaused follows only when that pause and
     * the update to state 7 both succeed, so a failed pause leaves the task in state 6.
     */
    public final void pauseTask(long taskId) {
        Logger2 logger = LOG;
        logger.debug("pauseTask:" + taskId);
        DownloadTaskDao taskStore = this.taskStore;
        DownloadTask task = taskStore.getById(taskId);
        if (task == null) {
            logger.debug("Cannot find task data of task id:" + taskId);
            return;
        }
        int state = task.state;
        if (state == 13) {
            logger.debug("Task already complete. Ignore. TaskId: " + taskId);
            return;
        }
        if (state == 12) {
            logger.debug("Task already PostProcessing. Ignore. TaskId: " + taskId);
            return;
        }
        taskStore.updateState(taskId, 6);
        postStatus(taskId, EventType.onPausing, null);
        this.listener.dismissNotification((int) (taskId + 2000));
        if (this.fileStore.pauseTask(toTaskInfo(task)) && taskStore.updateState(task.id, 7)) {
            postStatus(task.id, EventType.onPaused, null);
        }
    }

    /**
     * State 0 is ignored. The Wi-Fi check runs after the failure-notification clear, so a blocked
     * task still has that notification cleared. When not blocked, the task moves to state 5 and
     * its stored progress is rewritten with zero as the third argument. Its notification is then
     * dismissed and the file store starts it.
     */
    public final void resumeTask(long taskId, boolean refresh) {
        Logger2 logger = LOG;
        logger.debug("resumeTask:" + taskId);
        DownloadTaskDao taskStore = this.taskStore;
        DownloadTask task = taskStore.getById(taskId);
        if (task == null) {
            logger.debug("Cannot find task data of task id:" + taskId);
            return;
        }
        int state = task.state;
        if (state == 0) {
            return;
        }
        // With refresh set, resuming a failed task (state 10) also clears the download failure
        // notification (ActionTask 7, id 1004).
        if (refresh && state == 10) {
            AppContext.post(new ActionTask(this, 7));
        }
        if (shouldBlockOnNetwork(taskId)) {
            return;
        }
        taskStore.updateState(taskId, 5);
        postStatus(taskId, EventType.onResuming, null);
        this.taskStore.updateProgress(taskId, task.downloadedSize, 0, task.totalSize);
        this.listener.dismissNotification((int) (2000 + taskId));
        logger.debug("Resume downloader");
        this.fileStore.startTask(toTaskInfo(task));
        // A page URL, if the task has one, is recorded only after the download is started.
        if (task.hasPageUrl()) {
            PageRecorder.record(task.pageUrl);
        }
        if (refresh) {
            scheduleRefresh();
        }
    }

    /**
     * Posts a follow-up job through AppContext; resumeTask calls it only when refresh is set.
     */
    public final void scheduleRefresh() {
        AppContext.post(new e0_2(this, 9));
    }
}
