/*
 * A timer task that reads the battery's current, voltage and temperature, normalizes the first
 * two, and packs all three into a FloatIntFloatValue sample. The sample is posted to the monitor's
 * handler inside an e_2, and onto the default EventBus inside a MeasureHolder. The raw readings
 * are logged when the log_monitor_info flag in battery_info is set.
 */
package battery;

import android.content.Intent;
import android.content.SharedPreferences;

import app.core3.CrashReporter;
import app.core3.Logger2;

import app.crypto.FloatIntFloatValue;
import app.crypto.MeasureHolder;

import com.applovin.impl.mediation.ads.e_2;

import org.greenrobot.eventbus.EventBus;

import java.util.TimerTask;

public final class BatterySampleTask extends TimerTask {

    public final BatteryStatus monitor;

    public BatterySampleTask(BatteryStatus castImageController) {
        this.monitor = castImageController;
    }

    @Override
    public final void run() {
        BatteryStatus castImageController = this.monitor;
        try {
            // Property 2 is BatteryManager.BATTERY_PROPERTY_CURRENT_NOW. A reading of 10000 or
            // more in magnitude is divided by 1000, and a smaller one is kept as is. So 1250000
            // becomes 1250.0, and 850 stays 850.0.
            int currentNow = castImageController.batteryManager.getIntProperty(2);
            float currentNowValue;
            if (Math.abs(currentNow) < 10000) {
                currentNowValue = currentNow;
            } else {
                currentNowValue = currentNow / 1000.0f;
            }
            Intent battery = castImageController.getBatteryIntent();
            // Without a battery intent, this tick produces no sample, no log and no event.
            if (battery == null) {
                return;
            }
            int voltage = battery.getIntExtra("voltage", -1);
            // Small readings are taken as volts and scaled to millivolts
            int voltageValue = voltage;
            // A missing extra (-1) also passes this test and becomes -1000.
            if (Math.abs(voltage) < 10) {
                voltageValue = voltage * 1000;
            }
            int temperature = battery.getIntExtra("temperature", -1);
            FloatIntFloatValue sample = new FloatIntFloatValue(voltageValue,
                                                               currentNowValue,
                                                               temperature);
            castImageController.handler.post(
                    new e_2(6, this, sample));
            SharedPreferences sharedPreferences = castImageController.context.getSharedPreferences("battery_info",
                                                                                                   0);
            boolean isDebug;
            if (sharedPreferences == null) {
                isDebug = false;
            } else {
                isDebug = sharedPreferences.getBoolean("log_monitor_info", false);
            }
            // The debug lines log currentNow and voltage as read, before any scaling.
            if (isDebug) {
                Logger2 logger = BatteryStatus.logger;
                logger.debug("currentNow = " + currentNow);
                logger.debug("voltage = " + voltage);
                logger.debug("temperature = " + temperature);
            }
            EventBus.getDefault().post(new MeasureHolder(sample));
        } catch (Exception e) {
            // Catching everything keeps an exception from escaping run. An escaped exception would
            // end the java.util.Timer thread and every task scheduled on it.
            CrashReporter.getInstance().reportException(new RuntimeException("mBatteryInfoTimer: " + e));
        }
    }
}
