/*
 * Handles a broadcast by deciding whether to remind the user to update the virus pattern database.
 * It stops if the remote config flag IsVirusPatternUpdateEnabled is false (the default is true).
 * It also stops if the last check time stored in the virus_scan preferences is less than 12 hours
 * old. Otherwise it hands a VirusDbUpdateRemindItem to NotificationReminder, which makes the final
 * eligibility decision.
 */
package ora.lib.antivirus.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.remoteconfig.RemoteConfigManager2;

import app.core3.Logger2;

import app.notification.reminder.VirusDbUpdateRemindItem;

import notification.NotificationReminder;

public class AntivirusPatternUpdateNotificationReceiver extends BroadcastReceiver {

    public static final Logger2 logger = new Logger2("AntivirusPatternUpdateNotificationReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        logger.debug("==> onReceive");

        // Remote config
        RemoteConfigManager2 rcm = RemoteConfigManager2.getInstance();
        if (!rcm.getBoolean("app", "IsVirusPatternUpdateEnabled", true)) {
            logger.debug("Virus pattern update not enabled");
            return;
        }

        //Only notify not checked virus pattern update before
        long now = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        long lastCheckBgTime = sharedPreferences != null
                ? sharedPreferences.getLong("last_check_virus_pattern_update_time", 0) : 0;
        long period = 12 * 60 * 60 * 1000; // 12 hours
        // A stored time of 0 (never checked) or one in the future fails the first test, so the
        // reminder goes ahead. A check 11 hours ago returns early, while one 13 hours ago goes
        // ahead.
        if (now > lastCheckBgTime && now - lastCheckBgTime < period) {
            logger.debug("has checked virus pattern within 12 hours, no need to notify");
            return;
        }

        NotificationReminder reminder = NotificationReminder.getInstance(context);
        NotificationReminder.runIfEligible(new VirusDbUpdateRemindItem(reminder.context, true));
    }
}
