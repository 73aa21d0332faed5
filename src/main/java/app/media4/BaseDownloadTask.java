/*
 * Abstract base for one download task: it holds the source id, headers, the url-derived cache
 * directory, listener, thread pool and progress counters. The constructor creates the cache
 * directory if absent and records its path on the task item. Subclasses supply start and stop.
 * fail and cancel both cast the listener to DownloadTaskNotifier, change the shared item's state,
 * post a message to the dispatcher's handler and drop pending message 4. resizePool retunes the
 * executor.
 */
package app.media4;

import android.util.Log;

import app.ads.AdEventDispatcher;
import app.download.DownloadTaskNotifier;
import app.listener.DownloadTaskListener;
import app.videotask.VideoTaskItem;
import videodownload.VideoDownloadManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 基础下载任务抽象类，这里定义了一个下载任务的基础数据
 * 以及规范了对应的基础操作
 */
public abstract class BaseDownloadTask {
    public final VideoTaskItem taskInfo;
    /**
     * Volatile so a stop request written on one thread is seen by worker threads that read it.
     */
    public volatile boolean stopped = false;

    public final String url;
    public Map<String, String> headers;
    public final String dirName;// 缓存目录名称
    public DownloadTaskListener listener;// taskListener
    public final Object lock = new Object();// 用于多线程同步
    public ThreadPoolExecutor executor;
    public long lastSize = 0L;// 上个周期的下载大小
    public long downloadedSize = 0L;// 已完成的下载大小
    public long lastTimeMillis = 0L;// 上个周期的下载时间
    public float speed = 0.0F;// 当前下载速度 pre second
    public final File cacheDir; // 当前下载任务的缓存目录
    public float lastPercent;  // 缓存的百分比

    public BaseDownloadTask(VideoTaskItem taskInfo, Map<String, String> headers) {
        this.lastPercent = 0.0F;
        this.taskInfo = taskInfo;
        this.headers = headers;
        this.url = taskInfo.sourceId;
        // The directory comes from the item's url, while the url field above is taken from
        // sourceId.
        this.dirName = AdEventDispatcher.cacheDir(taskInfo.url).getName();
        this.cacheDir = AdEventDispatcher.cacheDir(taskInfo.url);
        if (!this.cacheDir.exists()) {
            // mkdir makes only the final path element, not any missing parent directories.
            this.cacheDir.mkdir();
        }

        // The item keeps the cache directory's absolute path in its mimeTypeName field.
        taskInfo.mimeTypeName = this.cacheDir.getAbsolutePath();
    }


    public abstract void start();

    public abstract void stop();

    public final void fail(Exception e) {
        // Acts only while there is no executor or it is still live, so once shutdownNow has run,
        // later calls return at once.
        if (executor == null || !executor.isShutdown()) {
            if (executor != null) {
                executor.shutdownNow();
            }
            DownloadTaskNotifier notifier = (DownloadTaskNotifier) this.listener;
            VideoTaskItem item = notifier.taskItem;
            Log.w("VideoDownloadManager", "onTaskFailed, state:" + item.state);
            // 状态为 5 时不再标记为失败
            if (item.state != 5) {
                item.errorReason = e.toString();
                item.state = 6;
                VideoDownloadManager dispatcher = notifier.dispatcher;
                // The failed item goes to the handler as message 7, and any queued message 4 is
                // removed so it cannot follow the failure.
                dispatcher.handler.obtainMessage(7, item).sendToTarget();
                dispatcher.handler.removeMessages(4);
            }
        }
    }

    public final void cancel() {
        DownloadTaskListener listener = this.listener;
        if (listener != null) {
            DownloadTaskNotifier notifier = (DownloadTaskNotifier) listener;
            VideoTaskItem item = notifier.taskItem;
            int state = item.state;
            // Leaves the item alone when its state is 6, which fail sets, or 5; otherwise it marks
            // it 7 and paused and posts message 5.
            if (state != 6 && state != 5) {
                item.state = 7;
                item.paused = true;
                VideoDownloadManager dispatcher = notifier.dispatcher;
                dispatcher.handler.obtainMessage(5, item).sendToTarget();
                dispatcher.handler.removeMessages(4);
            }
        }
    }

    /**
     * The setter order keeps core from exceeding max partway through, which ThreadPoolExecutor
     * rejects. With core 2 and max 4, resizePool(6, 8) raises max to 8 before core to 6, while
     * resizePool(1, 2) lowers core first. Does nothing when the executor is absent or shut down.
     */
    public final void resizePool(int wd, int md) {
        if (this.executor != null && !this.executor.isShutdown()) {
            if (wd > this.executor.getMaximumPoolSize()) {
                this.executor.setMaximumPoolSize(md);
                this.executor.setCorePoolSize(wd);
            } else {
                this.executor.setCorePoolSize(wd);
                this.executor.setMaximumPoolSize(md);
            }
        }
    }
}
