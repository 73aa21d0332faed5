/*
 * Receives download lifecycle callbacks for video task items, logs each one, and hands the work to
 * the owning downloader's executor. The work is wrapped in a runnable that carries an integer
 * code, this listener and the item. Post-processing progress is the one callback that is filtered
 * first: it is rate-limited per task and written through ProgressRunnable. The executor has two
 * threads, so runnables queued by consecutive callbacks may run at the same time or finish out of
 * order.
 */
package app.download;

import android.text.TextUtils;


import com.ironsource.ww_2;

import app.core3.AppContext;
import app.device.AndroidUtils;
import app.dispatch2.BatchActionTask;
import app.dispatch2.UiActionTask;
import app.listener.DownloadListenerAdapter;
import app.media3.BackgroundTask;
import app.media3.DispatchRunnable;
import app.media3.EventTask;
import app.media3.TaskRunnable;
import app.videotask.VideoTaskItem;

public final class DownloadListener2 extends DownloadListenerAdapter {
    /**
     * The owning downloader supplies the executor, the database, the task map and the per-task
     * progress timestamps that the callbacks use.
     */
    public final M3u8Downloader downloader;

    public DownloadListener2(M3u8Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onDownloadDefault(VideoTaskItem task) {
        M3u8Downloader.logger.debug(new StringBuilder("onDownloadDefault ").append(task.title).toString());
    }

    @Override
    public final void onDownloadError(VideoTaskItem task) {
        M3u8Downloader.logger.debug(new StringBuilder("onDownloadError ").append(task.retryCount).append(" ").append(task.title).toString());
        // Whatever retry count the item had is overwritten with 1, but only while the device
        // reports no network; otherwise the count is left as it arrived.
        if (!AndroidUtils.isNetworkAvailable(AppContext.context)) {
            task.retryCount = 1;
        }
        downloader.executor.execute(new UiActionTask(4, this, task));
    }

    @Override
    public final void onDownloadPause(VideoTaskItem task) {
        M3u8Downloader.logger.debug(new StringBuilder("onDownloadPause ").append(task.title).toString());
        downloader.executor.execute(new BackgroundTask(4, this, task));
    }

    @Override
    public final void onDownloadPending(VideoTaskItem task) {
        M3u8Downloader.logger.debug(new StringBuilder("onDownloadPending ").append(task.title).toString());
        downloader.executor.execute(new TaskRunnable(3, this, task));
    }

    @Override
    public final void onDownloadPostProcess(int processingProgress, VideoTaskItem task) {
        M3u8Downloader.logger.debug("onDownloadPostProcess " + task.title + " processingProgress = " + processingProgress);
        // The subtitle carries the numeric task id. When it is empty or null, no progress is
        // reported, and a non-numeric value makes Long.valueOf throw.
        if (!TextUtils.isEmpty(task.subtitle)) {
            Long taskId = Long.valueOf(task.subtitle);
            boolean shouldUpdate = true;
            // Intermediate progress is reported at most once every 400 ms per task
            if (processingProgress > 0 && processingProgress < 100) {
                Long lastUpdate = downloader.lastUpdateTimes.get(taskId);
                long now = System.currentTimeMillis();
                // For example, with the last write at 1000 ms, a report at 1300 ms is dropped and
                // one at 1450 ms passes and becomes the new timestamp. Values 0 and 100 always
                // pass and never touch the timestamp.
                if (lastUpdate != null && now - lastUpdate.longValue() < 400) {
                    shouldUpdate = false;
                }
                if (shouldUpdate) {
                    downloader.lastUpdateTimes.put(taskId, Long.valueOf(now));
                }
            }
            if (shouldUpdate) {
                // The database write happens on an executor thread, and ProgressRunnable checks
                // again there that the task is still in the map.
                downloader.executor.execute(new ProgressRunnable(this, task, taskId, processingProgress));
            }
        }
    }

    @Override
    public final void onDownloadPrepare(VideoTaskItem task) {
        M3u8Downloader.logger.debug(new StringBuilder("onDownloadPrepare ").append(task.title).toString());
        downloader.executor.execute(new BatchActionTask(2, this, task));
    }

    @Override
    public final void onDownloadProgress(VideoTaskItem task) {
        M3u8Downloader.logger.debug("onDownloadProgress " + task.title + " " + task.percent);
        downloader.executor.execute(new EventTask(4, this, task));
    }

    @Override
    public final void onDownloadStart(VideoTaskItem task) {
        M3u8Downloader.logger.debug(new StringBuilder("onDownloadStart ").append(task.title).toString());
        downloader.executor.execute(new DispatchRunnable(1, this, task));
    }

    @Override
    public final void onDownloadSuccess(VideoTaskItem task) {
        M3u8Downloader.logger.debug(new StringBuilder("onDownloadSuccess ").append(task.title).toString());
        downloader.executor.execute(new ww_2(1, this, task));
    }
}
