/*
 * Resets stored progress for a batch of tasks: run writes startOffset as the downloaded size of
 * every id in taskIds through the controller's task store. After all the writes, and only if a
 * callback was given, it posts a task wrapping that callback through AppContext.post.
 */
package download;

import com.applovin.impl.ob_2;
import com.applovin.impl.sdk.i0_2;

import app.core3.AppContext;

import app.download4.DownloadTaskProgressEvents;

public final class BatchTaskRunnable implements Runnable {
    public final DownloadTaskController controller;
    public final long[] taskIds;
    public final long startOffset;
    public final DownloadTaskProgressEvents.Callback callback;

    public BatchTaskRunnable(DownloadTaskController downloadTaskController, long[] taskIds, ob_2 callback) {
        this.controller = downloadTaskController;
        this.taskIds = taskIds;
        // Fixed at zero, so every run clears the tasks' progress.
        this.startOffset = 0;
        this.callback = callback;
    }

    @Override
    public void run() {
        long[] taskIds = this.taskIds;
        DownloadTaskController downloadTaskController = this.controller;
        for (long taskId : taskIds) {
            downloadTaskController.taskStore.updateDownloadedSize(taskId, this.startOffset);
        }
        if (this.callback != null) {
            AppContext.post(new i0_2(this.callback, 6));
        }
    }
}
