package battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.core3.Logger2;
import app.crypto.BooleanValue;
import app.crypto.FloatValue;
import app.crypto.IdValue;
import app.crypto.LongValue;
import app.crypto.ProgressSnapshot;

import org.greenrobot.eventbus.EventBus;

/**
 * The battery monitor of the process. Once a second it samples voltage, current and temperature
 * (BatterySampleTask); once a minute it records the level while charging or draining and from
 * those records estimates the time to full and the time left. The open battery screen hears of
 * each change through the bus: level (FloatValue), plugging (BooleanValue), time left (IdValue)
 * and time to full (LongValue).
 */
public final class BatteryStatus {
    public static final Logger2 logger = Logger2.create(BatteryStatus.class);
    private static final long SAMPLE_PERIOD_MS = 1000L;
    private static final long RECORD_PERIOD_MS = 60_000L;

    private static volatile BatteryStatus instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BatteryManager batteryManager;
    public final List<ProgressSnapshot> chargeRecords = new ArrayList<>();
    public final List<ProgressSnapshot> drainRecords = new ArrayList<>();
    /** Counters of the one-second samples, for the per-minute and per-hour series. */
    public int minuteTick;
    public int hourTick;
    /** Estimated time left on battery, in ms; 0 until two drain records exist. */
    public volatile long remainingUsageTime;
    private volatile long remainingChargeTime;
    private final Timer timer = new Timer("battery-monitor", true);
    /** Level and charging as last told, so that a broadcast tells only what changed. */
    private float lastRatio = -1f;
    private Boolean lastCharging;

    private BatteryStatus(Context context) {
        this.context = context.getApplicationContext();
        this.batteryManager = (BatteryManager) this.context.getSystemService(Context.BATTERY_SERVICE);
        timer.schedule(new BatterySampleTask(this), 0L, SAMPLE_PERIOD_MS);
        timer.schedule(new TemperatureCheckTask(this), 0L, RECORD_PERIOD_MS);
        final BatteryChargeTask chargeTask = new BatteryChargeTask(this);
        final BatteryDrainTask drainTask = new BatteryDrainTask(this);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Records of the other state no longer tell anything once the state changed.
                if (isCharging()) {
                    synchronized (drainRecords) {
                        drainRecords.clear();
                    }
                    chargeTask.run();
                } else {
                    synchronized (chargeRecords) {
                        chargeRecords.clear();
                    }
                    drainTask.run();
                }
            }
        }, 0L, RECORD_PERIOD_MS);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBatteryChanged();
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void onBatteryChanged() {
        float ratio = getBatteryRatio();
        if (ratio != lastRatio) {
            lastRatio = ratio;
            EventBus.getDefault().post(new FloatValue(ratio));
        }
        boolean charging = isCharging();
        if (lastCharging == null || lastCharging != charging) {
            lastCharging = charging;
            EventBus.getDefault().post(new BooleanValue(charging));
        }
    }

    public static BatteryStatus getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryStatus.class) {
                if (instance == null) {
                    instance = new BatteryStatus(context);
                }
            }
        }
        return instance;
    }

    /**
     * The sticky battery broadcast, or null where the system gives none.
     */
    public Intent getBatteryIntent() {
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Charge level from 0 to 1; 0 when unknown.
     */
    public float getBatteryRatio() {
        // The battery developer screen stands in a level while debugging is on.
        SharedPreferences debug = context.getSharedPreferences("battery", Context.MODE_PRIVATE);
        if (debug.getBoolean("is_debugging_battery", false)) {
            return debug.getInt("debug_battery_percent", 20) / 100f;
        }
        Intent battery = getBatteryIntent();
        if (battery == null) {
            return 0f;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return (level < 0 || scale <= 0) ? 0f : (float) level / scale;
    }

    /**
     * The same level in percent (0 to 100), as the widgets draw it.
     */
    public float getBatteryPercent() {
        return getBatteryRatio() * 100f;
    }

    public boolean isCharging() {
        SharedPreferences debug = context.getSharedPreferences("battery", Context.MODE_PRIVATE);
        if (debug.getBoolean("is_debugging_battery", false)) {
            return debug.getBoolean("debug_battery_is_charging", false);
        }
        Intent battery = getBatteryIntent();
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Estimated time to full, in ms; 0 until two charge records exist.
     */
    public long getRemainingChargeTime() {
        return remainingChargeTime;
    }

    public void onChargeRecordsUpdated() {
        float rate = ratePerMs(chargeRecords);
        if (rate > 0f) {
            remainingChargeTime = (long) ((1f - getBatteryRatio()) / rate);
            EventBus.getDefault().post(new LongValue(remainingChargeTime));
        }
    }

    public void onDrainRecordsUpdated() {
        float rate = -ratePerMs(drainRecords);
        if (rate > 0f) {
            remainingUsageTime = (long) (getBatteryRatio() / rate);
            EventBus.getDefault().post(new IdValue(remainingUsageTime));
        }
    }

    /**
     * Level change per ms from the first to the last record; 0 with fewer than two records.
     */
    private static float ratePerMs(List<ProgressSnapshot> records) {
        synchronized (records) {
            if (records.size() < 2) {
                return 0f;
            }
            ProgressSnapshot first = records.get(0);
            ProgressSnapshot last = records.get(records.size() - 1);
            long elapsed = last.timestamp - first.timestamp;
            return elapsed <= 0 ? 0f : (last.ratio - first.ratio) / elapsed;
        }
    }

    /**
     * Celsius as the battery gives it, in the unit the user chose (2 is Fahrenheit).
     */
    public static float convertTemperature(float celsius, int unit) {
        return unit == 2 ? celsius * 9f / 5f + 32f : celsius;
    }
}
