/*
 * Runnable that starts one download task by id with DownloadTaskProgressEvents.startTask, passing
 * true as the second argument, then posts a follow-up runnable on AppContext when a callback is
 * set.
 */
package app.download4;

import app.core3.AppContext;

import com.applovin.impl.h9_2;

public final class TaskStartRunnable implements Runnable {

    public final long taskId;
    public final DownloadTaskProgressEvents task;
    public final DownloadTaskProgressEvents.Callback callback;

    public TaskStartRunnable(DownloadTaskProgressEvents task, long taskId) {
        this.task = task;
        this.taskId = taskId;
        this.callback = null;
    }

    @Override
    public void run() {
        task.startTask(taskId, true);
        if (callback != null) {
            AppContext.post(new h9_2(callback, 3));
        }
    }
}
