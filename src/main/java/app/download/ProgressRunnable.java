/*
 * Writes one rate-limited post-processing percentage, queued by DownloadListener2, to the
 * downloader's database. The write is skipped when no database is assigned, the item's subtitle is
 * empty, or the id is no longer in the downloader's task map.
 */
package app.download;

import android.text.TextUtils;

import app.download2.DownloadInfo;
import app.videotask.VideoTaskItem;

public final class ProgressRunnable implements Runnable {
    public final DownloadListener2 listener;
    public final int progress;
    public final VideoTaskItem task;
    public final Long taskId;

    public ProgressRunnable(DownloadListener2 listener, VideoTaskItem task, Long taskId, int progress) {
        this.listener = listener;
        this.task = task;
        this.taskId = taskId;
        this.progress = progress;
    }

    @Override
    public final void run() {
        M3u8Downloader downloader = listener.downloader;
        if (downloader.database != null
                && !TextUtils.isEmpty(task.subtitle)) {
            DownloadInfo downloadTask = downloader.tasks.get(taskId);
            if (downloadTask != null) {
                // The stored task's id is used for the write, so a task removed from the map
                // between queuing and running gets no update.
                downloader.database.updateProgress(progress, downloadTask.id);
            }
        }
    }
}
