package ora.lib.battery.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.util.Timer;

import battery.BatteryStatus;
import browser.web.file.ora.R;

/** The battery developer screen stands in a level and a charging state for the battery monitor while debugging. */
@RunWith(RobolectricTestRunner.class)
public class BatteryDeveloperActivityTest {

    @Before
    public void newBatteryMonitor() {
        // The monitor is a process singleton that samples on its own timer with the context it was made with.
        BatteryStatus old = ReflectionHelpers.getStaticField(BatteryStatus.class, "instance");
        if (old != null) {
            ((Timer) ReflectionHelpers.getField(old, "timer")).cancel();
            ReflectionHelpers.setStaticField(BatteryStatus.class, "instance", null);
        }
    }

    @Test
    public void debuggingStandsInTheChosenLevelAndChargingState() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        BatteryStatus battery = BatteryStatus.getInstance(context);
        assertEquals(0.8f, battery.getBatteryRatio(), 0.001f);

        BatteryDeveloperActivity activity = Robolectric.buildActivity(BatteryDeveloperActivity.class).setup().get();
        toggle(activity, 1);
        // Debugging adds the charging switch and the level row; the level starts at 20%.
        assertEquals(0.2f, battery.getBatteryRatio(), 0.001f);
        assertFalse(battery.isCharging());
        toggle(activity, 2);
        assertTrue(battery.isCharging());

        activity.findViewById(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) find(dialog.getWindow().getDecorView(), NumberPicker.class)).setValue(35);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.35f, battery.getBatteryRatio(), 0.001f);

        // Debugging off: the real battery again.
        toggle(activity, 1);
        assertEquals(0.8f, battery.getBatteryRatio(), 0.001f);
        assertFalse(battery.isCharging());
    }

    private static void toggle(BatteryDeveloperActivity activity, int item) {
        activity.findViewById(item).findViewById(R.id.th_toggle_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
