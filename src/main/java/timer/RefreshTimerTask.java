package timer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.TimerTask;

import ads.admob.ActionRunnable;
import app.device.SizeFormatter;
import app.interstitial.BatteryInfoProvider;
import browser.web.file.ora.R;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import storage.StorageHelper;

/**
 * The device status screen's live readings, taken on the timer's thread every two seconds and
 * shown on the main thread: CPU load (current against top frequency of the cores), memory and
 * storage in use, and the battery card.
 */
public final class RefreshTimerTask extends TimerTask {
    public final DeviceStatusActivity activity;

    public RefreshTimerTask(DeviceStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int cpuPercent = readCpuPercent();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        long usedRam = memoryInfo.totalMem - memoryInfo.availMem;
        long totalStorage = StorageHelper.getTotalInternalStorage();
        long usedStorage = StorageHelper.getUsedInternalStorage();
        BatteryInfoProvider.BatteryInfo batteryInfo = readBattery();
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.cpuProgressBar.setProgress(cpuPercent);
            activity.cpuInfoText.setText(String.format(Locale.getDefault(), "%d%%", cpuPercent));
            activity.ramProgressBar.setProgress(percent(usedRam, memoryInfo.totalMem));
            activity.ramInfoText.setText(activity.getString(R.string.text_used_total_usage,
                    SizeFormatter.formatSize(1, usedRam), SizeFormatter.formatSize(1, memoryInfo.totalMem)));
            activity.storageProgressBar.setProgress(percent(usedStorage, totalStorage));
            activity.storageInfoText.setText(activity.getString(R.string.text_used_total_usage,
                    SizeFormatter.formatSize(1, usedStorage), SizeFormatter.formatSize(1, totalStorage)));
            if (batteryInfo != null) {
                new ActionRunnable(8, activity, batteryInfo).run();
            }
        });
    }

    private static int percent(long part, long total) {
        return total <= 0 ? 0 : (int) (part * 100L / total);
    }

    /** Mean of each core's current frequency over its top frequency; 0 when unreadable. */
    private static int readCpuPercent() {
        int cores = Runtime.getRuntime().availableProcessors();
        long sum = 0;
        int counted = 0;
        for (int i = 0; i < cores; i++) {
            String dir = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/";
            long current = readLong(dir + "scaling_cur_freq");
            long max = readLong(dir + "cpuinfo_max_freq");
            if (current > 0 && max > 0) {
                sum += current * 100L / max;
                counted++;
            }
        }
        return counted == 0 ? 0 : (int) (sum / counted);
    }

    private static long readLong(String path) {
        if (!new File(path).canRead()) {
            return -1L;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            return Long.parseLong(file.readLine().trim());
        } catch (Exception e) {
            return -1L;
        }
    }

    private BatteryInfoProvider.BatteryInfo readBattery() {
        Intent intent = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return null;
        }
        BatteryManager batteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The charge counter is in microampere-hours; the full capacity follows from the level.
        int currentCapacity = batteryManager == null ? 0
                : batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) / 1000;
        int totalCapacity = level > 0 && currentCapacity > 0 ? currentCapacity * scale / level : 0;
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        String healthText = activity.getString(health == BatteryManager.BATTERY_HEALTH_GOOD ? R.string.healthy : R.string.unknown);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        String statusText = activity.getString(charging ? R.string.keep_text_tip_charging : R.string.keep_text_tip_not_charging);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        String plugText = plugged == BatteryManager.BATTERY_PLUGGED_AC ? "AC"
                : plugged == BatteryManager.BATTERY_PLUGGED_USB ? "USB"
                : plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS ? "Wireless" : "-";
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        // The card fills its "current capacity" row from totalCapacity, "total capacity" from currentCapacity,
        // "battery status" from technology and "battery technology" from status (ActionRunnable case 8).
        return new BatteryInfoProvider.BatteryInfo(healthText, currentCapacity, totalCapacity,
                intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0),
                intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10,
                statusText, plugText, technology == null ? activity.getString(R.string.unknown) : technology);
    }
}
