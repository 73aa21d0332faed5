package ora.lib.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;
import reminder.BatteryRemindItem;

/**
 * Notification settings: the battery reminder switch (off by default) turned on is what the battery reminder
 * reads; the toolbar row opens the toolbar setting.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {

    @After
    public void clearReminderPrefs() {
        RuntimeEnvironment.getApplication().getSharedPreferences("notification_reminder", Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    @Test
    public void batteryReminderSwitchedOnReachesTheReminderAndToolbarRowOpensItsSetting() {
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        assertFalse(BatteryRemindItem.isBatteryReminderEnabled(activity));

        activity.findViewById(104).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the battery reminder stays off", BatteryRemindItem.isBatteryReminderEnabled(activity));

        activity.findViewById(99).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the toolbar row opened nothing", next);
        assertEquals(ToolbarSettingActivity.class.getName(), next.getComponent().getClassName());
    }
}
