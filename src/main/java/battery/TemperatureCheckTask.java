/*
 * A timer task that reads the temperature extra from the battery intent and posts a StringUtils
 * event on the default EventBus when the reading is above zero.
 */
package battery;

import android.content.Intent;

import app.crypto.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.TimerTask;

public final class TemperatureCheckTask extends TimerTask {

    public final BatteryStatus monitor;

    public TemperatureCheckTask(BatteryStatus castImageController) {
        this.monitor = castImageController;
    }

    @Override
    public final void run() {
        Intent battery = this.monitor.getBatteryIntent();
        float level;
        // A missing intent or extra gives -1. A reading of zero or below also posts nothing.
        if (battery == null) {
            level = -1;
        } else {
            level = battery.getIntExtra("temperature", -1);
        }
        if (level > 0.0f) {
            EventBus.getDefault().post(new StringUtils());
        }
    }
}
