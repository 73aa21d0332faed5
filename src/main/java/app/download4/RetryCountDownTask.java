/*
 * A timer task for DownloadTaskRetryController that runs once per tick. With no network it clears
 * every pending retry. Otherwise it lowers each task's countdown, and for tasks whose count has
 * reached 1 it posts a resume runnable and removes them from the retry map.
 */
package app.download4;

import app.core3.AppContext;

import app.device.AndroidUtils;

import app.dispatch2.MultiTaskRunnable2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Set;
import java.util.TimerTask;

public final class RetryCountDownTask extends TimerTask {

    public final DownloadTaskRetryController controller;

    public RetryCountDownTask(DownloadTaskRetryController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        DownloadTaskRetryController controller = this.controller;
        // Losing the network drops every pending retry and error count at once, and the call also
        // cancels the timer running this task.
        if (!AndroidUtils.isNetworkAvailable(controller.appContext)) {
            controller.clearAllRetries();
            return;
        }
        // Tasks to resume are collected first and removed after the loop, because removeRetry
        // changes retryMap, and changing it while iterating its key set would throw
        // ConcurrentModificationException.
        ArrayList resumeMap = new ArrayList();
        synchronized (controller.retryMap) {
            for (Long taskId : (Set<Long>) controller.retryMap.keySet()) {
                Integer count = (Integer) controller.retryMap.get(taskId);
                if (count != null) {
                    // A count of 1 resumes on this tick: an entry added at 30 is seen as 30, 29
                    // and so on down to 1, and resumes on its 30th tick.
                    if (count == 1) {
                        resumeMap.add(taskId);
                    } else {
                        DownloadTaskRetryController.LOG.info("Count down. Task Id: " + taskId + ", count: " + count);
                        controller.retryMap.put(taskId, count - 1);
                    }
                }
            }
        }
        for (Long taskId : (ArrayList<Long>) resumeMap) {
            DownloadTaskRetryController.LOG.info("Resume task: " + taskId);
            AppContext.post(new MultiTaskRunnable2(4, this, taskId));
            // Removing the last entry cancels the timer from inside its own task, so no further
            // ticks run.
            controller.removeRetry(taskId.longValue());
        }
        // Posted on every tick, whether or not anything was resumed.
        EventBus.getDefault().post(new DownloadTaskRetryController.RetryClearedEvent());
    }
}
