/*
 * A timer task that records the battery ratio with an elapsedRealtime timestamp into the monitor's
 * drainRecords. It caps that list at the remotely configured BatteryDrainRecordsSize, then calls
 * onDrainRecordsUpdated.
 */
package battery;

import android.os.SystemClock;

import app.crypto.ProgressSnapshot;

import app.remoteconfig.RemoteConfigManager2;

import java.util.TimerTask;

public final class BatteryDrainTask extends TimerTask {

    public final BatteryStatus monitor;

    public BatteryDrainTask(BatteryStatus castImageController) {
        this.monitor = castImageController;
    }

    @Override
    public final void run() {
        ProgressSnapshot batteryInfo = new ProgressSnapshot();
        batteryInfo.ratio = this.monitor.getBatteryRatio();
        batteryInfo.timestamp = SystemClock.elapsedRealtime();
        // The add and the trim both happen under the list's own lock. Only the oldest entry is
        // removed, and only once per run. For example, with a limit of 60, record 61 pushes out
        // index 0.
        synchronized (this.monitor.drainRecords) {
            this.monitor.drainRecords.add(batteryInfo);
            if (this.monitor.drainRecords.size() > RemoteConfigManager2.getInstance()
                    .getLong(60L, "app", "BatteryDrainRecordsSize")) {
                this.monitor.drainRecords.remove(0);
            }
        }
        this.monitor.onDrainRecordsUpdated();
    }
}
