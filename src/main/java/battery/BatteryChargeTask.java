/*
 * A timer task that appends a snapshot of the battery ratio, stamped with elapsedRealtime, to the
 * monitor's chargeRecords. It trims the list to a size read from remote config, then calls
 * onChargeRecordsUpdated.
 */
package battery;

import android.os.SystemClock;

import app.crypto.ProgressSnapshot;

import app.remoteconfig.RemoteConfigManager2;

import java.util.TimerTask;

public final class BatteryChargeTask extends TimerTask {

    public final BatteryStatus monitor;

    public BatteryChargeTask(BatteryStatus castImageController) {
        this.monitor = castImageController;
    }

    @Override
    public final void run() {
        ProgressSnapshot batteryInfo = new ProgressSnapshot();
        batteryInfo.ratio = this.monitor.getBatteryRatio();
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
        batteryInfo.timestamp = SystemClock.elapsedRealtime();
        // Each run adds one record and removes at most one. With a limit of 60, the 61st add drops
        // index 0. Other code that synchronizes on this list sees the add and the trim as one
        // step.
        synchronized (this.monitor.chargeRecords) {
            this.monitor.chargeRecords.add(batteryInfo);
            if (this.monitor.chargeRecords.size() > RemoteConfigManager2.getInstance()
                    .getLong(60L, "app", "BatteryChargeRecordsSize")) {
                this.monitor.chargeRecords.remove(0);
            }
        }
        this.monitor.onChargeRecordsUpdated();
    }
}
