/*
 * Starts and stops storage monitoring only by writing the monitor's lastUpdateTime, which the
 * monitor thread watches.
 */
package storage.monitor;

import android.os.SystemClock;

import monitoring.MonitorController;

public final class StorageMonitorCallback implements MonitorController.Callback {
    public final StorageUsageMonitor monitor;

    public StorageMonitorCallback(StorageUsageMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onMonitorStart() {
        this.monitor.lastUpdateTime = SystemClock.elapsedRealtime();
        StorageUsageMonitor usageMonitor = this.monitor;
        StorageUsageMonitor.LOG.log("startMonitorStorage");
        // The new thread keeps looping only while lastUpdateTime still equals this stamp.
        usageMonitor.new MonitorThread(usageMonitor.lastUpdateTime).start();
    }

    @Override
    public final void onMonitorStop() {
        // Zero no longer matches the stamp a running thread holds, so that thread exits at its
        // next check.
        this.monitor.lastUpdateTime = 0L;
    }
}
