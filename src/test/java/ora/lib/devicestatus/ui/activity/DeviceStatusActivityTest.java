package ora.lib.devicestatus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;

import java.util.LinkedHashMap;
import java.util.Map;

import browser.web.file.ora.R;
import ora.lib.devicestatus.ui.view.InfoCard;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DeviceStatusActivityTest {

    @Test
    public void batteryCardShowsEachReadingInItsOwnRowAndTheScreenCheckOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // 2000 mAh left at 50%.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2_000_000);
        Intent changed = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200).putExtra(BatteryManager.EXTRA_TEMPERATURE, 310)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        context.sendStickyBroadcast(changed);

        DeviceStatusActivity activity = Robolectric.buildActivity(DeviceStatusActivity.class).setup().get();
        InfoCard card = activity.batteryCard;
        long end = System.nanoTime() + 10_000_000_000L;
        while (rows(card, 8).get(activity.getString(R.string.text_voltage)).isEmpty() && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Map<String, String> rows = rows(card, 8);
        // Each reading has a row of its own, below the one before it.
        for (int i = 1; i < card.itemsLayout.getChildCount(); i++) {
            assertTrue("row " + i + " lies over the one above", card.itemsLayout.getChildAt(i).getTop()
                    >= card.itemsLayout.getChildAt(i - 1).getBottom() && card.itemsLayout.getChildAt(i).getHeight() > 0);
        }
        assertEquals(activity.getString(R.string.healthy), rows.get(activity.getString(R.string.text_health_status)));
        assertEquals("2000 mAh", rows.get(activity.getString(R.string.text_current_capacity)));
        assertEquals("4000 mAh", rows.get(activity.getString(R.string.text_total_capacity)));
        assertEquals("4.2 V", rows.get(activity.getString(R.string.text_voltage)));
        assertEquals(activity.getString(R.string.keep_text_tip_charging), rows.get(activity.getString(R.string.text_battery_status)));
        assertEquals("USB", rows.get(activity.getString(R.string.text_charging_status)));
        assertEquals("Li-ion", rows.get(activity.getString(R.string.text_battery_technology)));

        // The screen card's check button opens the screen check.
        InfoCard screen = activity.findViewById(R.id.ic_screen);
        screen.actionButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenCheckActivity.class.getName(), next.getComponent().getClassName());
        activity.refreshTimer.cancel();
    }

    @Test
    public void theDistanceRowTellsOfTheProximitySensor() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));

        DeviceStatusActivity activity = Robolectric.buildActivity(DeviceStatusActivity.class).setup().get();
        Map<String, String> rows = rows(activity.findViewById(R.id.ic_sensors), 7);
        assertEquals(activity.getString(R.string.supported), rows.get(activity.getString(R.string.text_distance_sensor)));
        activity.refreshTimer.cancel();
    }

    /** The card's rows, key to value; it has the given number of them. */
    private static Map<String, String> rows(InfoCard card, int count) {
        Map<String, String> rows = new LinkedHashMap<>();
        ViewGroup items = card.itemsLayout;
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.tv_key)).getText().toString(),
                    ((TextView) row.findViewById(R.id.tv_value)).getText().toString());
        }
        assertTrue(rows.size() == count);
        return rows;
    }
}
