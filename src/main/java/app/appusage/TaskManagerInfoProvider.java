/*
 * Reads the foreground app from the task list. It asks the monitor's ActivityManager for the
 * single top running task and reports the package of its top activity, with the package of its
 * base activity as the base.
 */
package app.appusage;

import android.app.ActivityManager;
import android.content.ComponentName;

import java.util.List;

public final class TaskManagerInfoProvider implements ForegroundAppMonitor.TaskInfoProvider {

    public final ForegroundAppMonitor monitor;

    public TaskManagerInfoProvider(final ForegroundAppMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final TaskInfo getTaskInfo() {
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = monitor.activityManager.getRunningTasks(1);
        TaskInfo taskInfo = null;
        // A null or empty task list yields null.
        if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
            ActivityManager.RunningTaskInfo topTask = runningTaskInfo.get(0);
            ComponentName componentInfo = topTask.topActivity;
            taskInfo = new TaskInfo(componentInfo.getPackageName(),
                    topTask.baseActivity.getPackageName(), null);
        }
        return taskInfo;
    }
}
