package ora.lib.battery.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.remoteconfig.RemoteConfigManager2;
import battery.BatteryChargeTask;
import battery.BatteryStatus;
import browser.web.file.ora.R;
import ora.lib.battery.ui.view.BatteryInfoGridView;

/**
 * The battery screen fills from the battery broadcast, then from the monitor's samples (one a second), and follows
 * plugging and the estimated time while open.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryInfoMainActivityTest {

    @Before
    public void newBatteryMonitor() {
        // The monitor is a process singleton that samples on its own timer with the context it was made with.
        BatteryStatus old = ReflectionHelpers.getStaticField(BatteryStatus.class, "instance");
        if (old != null) {
            ((Timer) ReflectionHelpers.getField(old, "timer")).cancel();
            ReflectionHelpers.setStaticField(BatteryStatus.class, "instance", null);
        }
        // The samples reach the screen on the main thread through the default bus, whose main-thread poster an
        // earlier test's looper reset can leave stuck: this test gets a bus of its own.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @Test
    public void showsHealthTechnologyVoltageAndLevelThenThePowerOfEachSample() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4000).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        // 2500 mA, reported in microamperes.
        shadowOf(BatteryStatus.getInstance(context).batteryManager)
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 2_500_000);

        BatteryInfoMainActivity activity = Robolectric.buildActivity(BatteryInfoMainActivity.class).setup().get();
        assertEquals("GOOD", value(activity.infoGridView, 0));
        assertEquals("Li-ion", value(activity.infoGridView, 2));
        assertEquals("4000 mV", value(activity.infoGridView, 3));
        assertEquals("57%", activity.chargingText.getText().toString());

        // 4000 mV at 2500 mA is 10 W: quick charge.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!activity.estimateView.powerTextView.getText().toString().equals("10.00 Watt") && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("10.00 Watt", activity.estimateView.powerTextView.getText().toString());
        assertEquals(activity.getString(R.string.quick_charge), activity.estimateView.chargeTypeTextView.getText().toString());

        // Plugged in while the screen is open: charging shows, and the time to full follows the monitor's records.
        BatteryStatus monitor = BatteryStatus.getInstance(context);
        context.sendStickyBroadcast(battery(50, BatteryManager.BATTERY_STATUS_CHARGING));
        new BatteryChargeTask(monitor).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        context.sendStickyBroadcast(battery(51, BatteryManager.BATTERY_STATUS_CHARGING));
        new BatteryChargeTask(monitor).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("51%", activity.chargingText.getText().toString());
        assertEquals(View.VISIBLE, activity.chargingIcon.getVisibility());
        // A point a minute: the 49 points left take 49 minutes.
        assertEquals("00:49", activity.estimateView.hoursTextView.getText() + ":" + activity.estimateView.minutesTextView.getText());
        context.sendStickyBroadcast(battery(51, BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.chargingIcon.getVisibility());
    }

    @Test
    public void theTimeToFullFollowsTheNewestRecordOnceTheHistoryIsFull() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(battery(50, BatteryManager.BATTERY_STATUS_CHARGING));
        BatteryStatus monitor = BatteryStatus.getInstance(context);
        // The records here come from this test alone: the monitor's timer stops after the tasks it started with (its
        // first record among them) have run, as a cancel does not wait for a task that is running.
        Timer timer = ReflectionHelpers.getField(monitor, "timer");
        CountDownLatch stopped = new CountDownLatch(1);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                stopped.countDown();
            }
        }, 1L);
        assertTrue(stopped.await(10, TimeUnit.SECONDS));
        monitor.chargeRecords.clear();
        long kept = RemoteConfigManager2.getInstance().getLong(60L, "app", "BatteryChargeRecordsSize");
        // A full history, a record a minute at 50%; then the level reaches 51%.
        for (int i = 0; i < kept; i++) {
            new BatteryChargeTask(monitor).run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
        context.sendStickyBroadcast(battery(51, BatteryManager.BATTERY_STATUS_CHARGING));
        new BatteryChargeTask(monitor).run();
        // The oldest record left is a minute younger: 1 point in kept - 1 minutes, so 49 points take 49 times that.
        assertEquals(49 * (kept - 1) * 60_000L, monitor.getRemainingChargeTime(), 60_000L);
    }

    private static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    private static String value(BatteryInfoGridView grid, int item) {
        View view = (View) grid.itemViews.get(item);
        assertTrue(view != null);
        return ((BatteryInfoGridView.ItemHolder) view.getTag()).statusTextView.getText().toString();
    }
}
