/*
 * Runnable that finishes one download task by id through DownloadTaskProgressEvents.finishTask,
 * then posts a follow-up runnable on AppContext when a callback is set.
 */
package app.download4;

import app.core3.AppContext;

import com.applovin.impl.hd_2;

public final class TaskFinishRunnable implements Runnable {
    public final long taskId;
    public final DownloadTaskProgressEvents task;
    public final DownloadTaskProgressEvents.Callback callback;

    public TaskFinishRunnable(DownloadTaskProgressEvents task, long taskId) {
        this.task = task;
        this.taskId = taskId;
        this.callback = null;
    }

    @Override
    public void run() {
        task.finishTask(taskId);
        if (callback != null) {
            AppContext.post(new hd_2(callback, 3));
        }
    }
}
