/*
 * Schedules automatic resumes for downloads that fail while the device is online. It listens for
 * task progress events on the default EventBus. A progress change clears the task's error count,
 * and an error with the network up and an errorCode other than 2 puts the task into retryMap with
 * a count of 30, which a shared Timer running RetryCountDownTask lowers once per second until the
 * task is resumed. Any other update, and any error that is not retried, drops the task's pending
 * retry. retryMap and errorCountMap are each guarded by synchronizing on the map itself.
 */
package app.download4;

import android.content.Context;


import app.core3.AppContext;
import app.core3.Logger2;
import app.device.AndroidUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import model.DownloadTask;

import com.facebook.appevents.p_2;

import java.util.HashMap;
import java.util.Timer;

import org.greenrobot.eventbus.ThreadMode;

public final class DownloadTaskRetryController {
    public static final Logger2 LOG = new Logger2("DownloadTaskRetryController");

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile DownloadTaskRetryController instance;

    public final Context appContext;
    public Timer retryTimer;
    /**
     * Maps a task id to its remaining countdown ticks; entries start at 30 and RetryCountDownTask
     * lowers them once per tick.
     */
    public final HashMap retryMap = new HashMap();
    /**
     * Maps a task id to an error count that is checked against a limit of 5 and cleared whenever
     * the task reports progress.
     */
    public final HashMap errorCountMap = new HashMap();

    public RetryListener listener;

    public static DownloadTaskRetryController getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadTaskRetryController.class) {
                if (instance == null) {
                    // Stores the application context, so the singleton does not hold on to
                    // whatever context the first caller passed.
                    instance = new DownloadTaskRetryController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public DownloadTaskRetryController(Context context) {
        appContext = context;
        // Failed tasks are retried from the engine's events.
        EventBus.getDefault().register(this);
    }

    public void removeRetry(long taskId) {
        HashMap hashMap = this.retryMap;
        synchronized (hashMap) {
            if (!hashMap.containsKey(taskId)) {
                return;
            }
            this.retryMap.remove(taskId);
            // The timer is cancelled once nothing is left to count down, and the next queued retry
            // creates a new one.
            if (this.retryMap.isEmpty() && this.retryTimer != null) {
                this.retryTimer.cancel();
                this.retryTimer = null;
            }
            LOG.info("remove retry, taskId:" + taskId);
        }
    }

    public void clearAllRetries() {
        synchronized (retryMap) {
            retryMap.clear();
        }
        synchronized (errorCountMap) {
            errorCountMap.clear();
        }
        Timer timer = retryTimer;
        if (timer != null) {
            timer.cancel();
            retryTimer = null;
        }
        // Listeners receive RetryClearedEvent after both maps are empty and the timer has stopped.
        EventBus.getDefault().post(new RetryClearedEvent());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDownloadTaskUpdate(DownloadTaskProgressEvents.DownloadTaskProgressEvent event) {
        // Progress means the download is moving again, so its error count restarts and nothing
        // else runs, not even removeRetry.
        if (event.updateType == DownloadTaskProgressEvents.EventType.ProgressChange) {
            synchronized (errorCountMap) {
                errorCountMap.remove(event.taskId);
            }
            return;
        }
        LOG.info("onDownloadTaskUpdate, taskId: " + event.taskId + ", updateType: " + event.updateType);
        if (event.updateType == DownloadTaskProgressEvents.EventType.onError) {
            DownloadTaskProgressEvents task = DownloadTaskProgressEvents.getInstance(appContext);
            long taskId = event.taskId;
            DownloadTask downloadTask = task.taskStore.getById(taskId);
            if (downloadTask != null) {
                boolean isNetworkAvailable = AndroidUtils.isNetworkAvailable(appContext);
                if (isNetworkAvailable) {
                    LOG.info("task error code: " + downloadTask.errorCode);
                    // A task with errorCode 2 is never queued and goes straight to the failure
                    // handling below.
                    if (downloadTask.errorCode != 2) {
                        long id = downloadTask.id;
                        boolean hasRetry = false;
                        synchronized (errorCountMap) {
                            Integer errorCount = (Integer) errorCountMap.get(id);
                            // A task with 5 or more recorded errors is not queued again; for
                            // example, a count of 4 still retries, while a count of 5 goes to the
                            // failure path.
                            if (errorCount != null && errorCount >= 5) {
                                hasRetry = true;
                            }
                        }
                        if (!hasRetry) {
                            LOG.info("Add into retry list, task id: " + downloadTask.id);
                            long retryTaskId = downloadTask.id;
                            HashMap hashMap = retryMap;
                            synchronized (hashMap) {
                                // A task that is already counting down keeps its current count and
                                // is not reset to 30.
                                if (!retryMap.containsKey(retryTaskId)) {
                                    LOG.info("add retry, taskId:" + retryTaskId);
                                    retryMap.put(retryTaskId, 30);
                                    retryMap.size();
                                    // Only the first entry starts the timer, and later entries are
                                    // counted down by that same timer.
                                    if (retryMap.size() == 1 && retryTimer == null) {
                                        LOG.info("startCountDownTimer");
                                        retryTimer = new Timer();
                                        // The first run happens at once, and later runs follow
                                        // every 1000 ms.
                                        retryTimer.schedule(new RetryCountDownTask(this), 0, 1000);

                                    }
                                }
                            }
                            // Returning here keeps the newly queued retry from being removed by
                            // removeRetry at the end of the method.
                            return;
                        }
                        LOG.info("Have retry for 5 times but no one success. Cancel retry");
                    }
                }
                // Reached when offline, on errorCode 2, or past the error limit; only video tasks
                // get the posted runnable built from the task.
                if (downloadTask.isVideo()) {
                    AppContext.post(new p_2(2, this, downloadTask));
                } else {
                    LOG.debug(new StringBuilder("Not video, don't show failed notification, mimeType: ").append(downloadTask.mimeType).toString());
                }
            }
        }
        // Any update other than a progress change or a newly queued retry cancels that task's
        // pending retry, for example an error while the network is down.
        removeRetry(event.taskId);
    }

    public interface RetryListener {
    }

    public static final class RetryClearedEvent {
    }
}
