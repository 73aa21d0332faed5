/*
 * Holds the application context and the shared timestamp that controls a background polling
 * thread. Each MonitorThread captures lastUpdateTime when started. On each pass it re-initializes
 * and refreshes StorageHelper, then posts a StorageUsageUpdateEvent on the default EventBus. It
 * stops once the timestamp no longer matches its own.
 */
package storage.monitor;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core3.Logger2;

import app.interstitial.AppEnabledSettings;

import org.greenrobot.eventbus.EventBus;

import events.StorageUsageUpdateEvent;

import storage.StorageHelper;

public final class StorageUsageMonitor {
    @SuppressLint({"StaticFieldLeak"})
    public static volatile StorageUsageMonitor instance;
    public final Context context;
    public static final Logger2 LOG = new Logger2(StorageUsageMonitor.class.getSimpleName());
    /**
     * Volatile so the polling thread sees writes made on other threads; a fresh start or a reset
     * to zero ends any older thread.
     */
    public volatile long lastUpdateTime = 0L;
    public boolean isMonitoring = false;

    // Keeps posting usage updates every ten minutes until lastUpdateTime changes.
    public final class MonitorThread extends Thread {
        public final long startTime;

        public MonitorThread(long startTime) {
            this.startTime = startTime;
        }

        @Override // java.lang.Thread, java.lang.Runnable
        public final void run() {
            // The check runs before each sleep. A stop that arrives mid-sleep still lets one more
            // event be posted before the thread exits.
            while (this.startTime == StorageUsageMonitor.this.lastUpdateTime) {
                AppEnabledSettings.sleep(600000L);
                StorageUsageMonitor.LOG.log("post StorageUsageUpdateEvent");
                EventBus dispatcher = EventBus.getDefault();
                StorageHelper.init();
                StorageHelper.refresh();
                dispatcher.post(new StorageUsageUpdateEvent());
            }
            StorageUsageMonitor.LOG.log("stopMonitorStorage");
        }
    }

    public StorageUsageMonitor(Context context) {
        // Keeps the application context rather than the caller's, since the instance may be held
        // in a static field.
        this.context = context.getApplicationContext();
    }
}
