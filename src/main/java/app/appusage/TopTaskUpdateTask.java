/*
 * Runs on each scheduler tick to poll the monitor's foreground app and report package changes to
 * the monitor's filter.
 */
package app.appusage;

import android.text.TextUtils;

import applock.core.AppLockManager;

public final class TopTaskUpdateTask implements Runnable {

    public final ForegroundAppMonitor monitor;

    public TopTaskUpdateTask(final ForegroundAppMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        ForegroundAppMonitor monitor = this.monitor;
        // Holding the monitor's lock keeps the lookup and the lastPackageName update together.
        synchronized (monitor) {
            TaskInfo taskInfo = monitor.getTaskInfo();
            if (taskInfo == null) {
                ForegroundAppMonitor.logger.debug("taskInfo is null");
            } else {
                String packageName = taskInfo.packageName;
                if (TextUtils.isEmpty(packageName)) {
                    ForegroundAppMonitor.logger.debug("packageName from TaskInfo is empty");
                } else {
                    ForegroundAppMonitor.logger.debug("packageName: " + packageName);
                    // we changed the lastTopPackage only when new package in foreground
                    if (!packageName.equals(monitor.lastPackageName)) {
                        ForegroundAppMonitor.TaskFilter filter = monitor.filter;
                        // lastPackageName advances only when the filter accepts the change. If the
                        // filter is null or returns false, the same package is offered again on
                        // the next tick.
                        if (filter != null && ((AppLockManager) filter).onTopPackageChanged(taskInfo)) {
                            monitor.lastPackageName = packageName;
                        }
                    }
                }
            }
        }
    }
}
