package ora.lib.cysarel.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import browser.web.file.ora.R;
import cysarel.CysaRelManager;
import notification.NotificationReminder;
import ora.lib.cysarel.ui.activity.CysaRelSettingsActivity;

/**
 * App diary's daily report: switched on in its settings, an alarm is set for the report hour; when it fires, the
 * report notification shows and the alarm is set again for the next day.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {

    @Before
    public void newManagers() {
        // Process singletons holding the context they were first made with; each test has its own.
        CysaRelManager.instance = null;
        NotificationReminder.instance = null;
    }

    @Test
    public void switchedOnTheReportIsScheduledAndWhenItFiresItNotifiesAndReschedules() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("app_diary", Context.MODE_PRIVATE).edit().putString("daily_report_time", "07:00").commit();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = shadowOf(alarms);

        CysaRelSettingsActivity settings = Robolectric.buildActivity(CysaRelSettingsActivity.class).setup().get();
        settings.findViewById(R.id.th_toggle_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowAlarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // The alarm goes off: it is used up, and the receiver sets the next one.
        shadowAlarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowAlarms.getScheduledAlarms().size());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(230915));
        long next = shadowAlarms.peekNextScheduledAlarm().getTriggerAtMs();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        at.setTimeInMillis(next);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));

        // Switched off, nothing is scheduled any more.
        settings.findViewById(R.id.th_toggle_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowAlarms.peekNextScheduledAlarm());
    }

    @Test
    public void theTimeDialogAppliedUntouchedKeepsTheStoredTime() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("app_diary", Context.MODE_PRIVATE).edit().putString("daily_report_time", "22:00").commit();
        CysaRelSettingsActivity settings = Robolectric.buildActivity(CysaRelSettingsActivity.class).setup().get();

        // The time row (id 2) opens the dialog with 22:00 checked; Apply without a tap keeps it.
        settings.findViewById(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("22:00", context.getSharedPreferences("app_diary", Context.MODE_PRIVATE).getString("daily_report_time", null));
    }
}
