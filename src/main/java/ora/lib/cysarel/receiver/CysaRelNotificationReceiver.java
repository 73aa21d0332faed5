/*
 * Handles the daily-report broadcast. When the report setting is on, it asks CysaRelManager to
 * book the next day's alarm and then hands a diary reminder to NotificationReminder.runIfEligible,
 * which decides whether it runs.
 */
package ora.lib.cysarel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import notification.NotificationReminder;

import reminder.AppDiaryReminder;

import app.core3.Logger2;

import cysarel.CysaRelManager;

import app.diary.CysaRelHelper;

public class CysaRelNotificationReceiver extends BroadcastReceiver {

    public static final Logger2 LOG = new Logger2("CysaRelNotificationReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            LOG.debug("==> onReceive");

            // When the setting is off, no new alarm is scheduled here, so the daily chain ends
            // with this delivery.
            if (!CysaRelHelper.isDailyReportEnabled(context)) {
                LOG.debug("daily report not enabled");
                return;
            }

            CysaRelManager.getInstance(context).scheduleDailyReportAlarmTomorrow();
            NotificationReminder reminder = NotificationReminder.getInstance(context);
            NotificationReminder.runIfEligible(
                    new AppDiaryReminder(reminder.context, true));
        }
    }
}
