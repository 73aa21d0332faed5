/*
 * Removes a batch of download tasks one id at a time through
 * DownloadTaskProgressEvents.removeTask, gathering the distinct positive parent ids of the removed
 * tasks along the way. When a callback was given, it then posts a follow-up runnable built from
 * that callback on AppContext.
 */
package app.download4;

import app.callback.RemoveTasksCallback;
import app.core3.AppContext;
import model.DownloadTask;

import com.applovin.impl.jd_2;

import java.util.HashSet;

public final class TaskBatchRemoveRunnable implements Runnable {
    public final DownloadTaskProgressEvents task;
    public final long[] taskIds;
    public final DownloadTaskProgressEvents.Callback callback;

    public TaskBatchRemoveRunnable(DownloadTaskProgressEvents task, long[] taskIds, RemoveTasksCallback callback) {
        this.task = task;
        this.taskIds = taskIds;
        this.callback = callback;
    }

    @Override
    public void run() {
        DownloadTaskProgressEvents task = this.task;
        HashSet parentIds = new HashSet();
        for (long taskId : taskIds) {
            // The stored task is looked up before removeTask runs, so its parentId is read from
            // the record first.
            DownloadTask downloadTask = task.taskStore.getById(taskId);
            // Ids with no stored task, or with a parentId of 0 or less, add nothing, and repeated
            // parents collapse into one entry in the HashSet.
            if (downloadTask != null && downloadTask.parentId > 0) {
                parentIds.add(downloadTask.parentId);
            }
            task.removeTask(taskId);
        }
        if (!parentIds.isEmpty()) {
            for (Long parentId : (HashSet<Long>) parentIds) {
                parentId.longValue();
            }
        }
        if (callback != null) {
            AppContext.post(new jd_2(callback, 3));
        }
    }
}
