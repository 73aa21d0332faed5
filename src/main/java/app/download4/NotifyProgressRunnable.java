/*
 * Runnable that reports progress for one task id to the owner's progress listener, which must be a
 * DownloadCallbacks.ProgressHandler or the cast throws.
 */
package app.download4;

import download.DownloadCallbacks;

public final class NotifyProgressRunnable implements Runnable {
    public final DownloadTaskProgressEvents task;
    public final long taskId;

    public NotifyProgressRunnable(DownloadTaskProgressEvents task, long taskId) {
        this.task = task;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        ((DownloadCallbacks.ProgressHandler) task.progressListener).onProgress(taskId);
    }
}
