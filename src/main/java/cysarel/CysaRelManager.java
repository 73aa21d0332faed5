/*
 * Builds app screen-time summaries from the platform's usage statistics and schedules a daily
 * report broadcast at a stored hour. A process-wide instance holding the application context is
 * reached through getInstance. loadAppUsageSince queries usage from a start time and passes a copy
 * of the stats to collectAppUsage, which filters them, merges them per package and sorts them. The
 * alarm methods share one PendingIntent identity, so each schedule call first cancels any earlier
 * report alarm.
 */
package cysarel;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.core3.Logger2;

import app.device.AndroidUtils;
import app.device.SizeFormatter;

import cysarel.model.AppUsageData;
import cysarel.model.AppUsageItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import ora.lib.cysarel.receiver.CysaRelNotificationReceiver;

public final class CysaRelManager {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile CysaRelManager instance;
    public static final Logger2 logger = Logger2.forClass(CysaRelManager.class);
    public final Context context;

    public CysaRelManager(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived instance does
        // not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Removes entries with no foreground time, and entries for apps that are uninstalled, system
     * apps, launchers or this app itself (package compared ignoring case). The rest are merged per
     * package: times add up and the latest lastTimeStamp wins, so entries of 60,000 ms and 30,000
     * ms for one package become a single 90,000 ms item. Items are appended largest first and
     * their times are added to the total. Nothing already in appUsageData is cleared, so two calls
     * on one object accumulate.
     */
    public static void collectAppUsage(Context context, AppUsageData appUsageData, List<UsageStats> list) {
        if (list.isEmpty()) {
            logger.warn("UsageStats is empty");
            return;
        }
        HashSet<String> launcherPackages = AndroidUtils.getLauncherPackages(context);
        String packageName = context.getPackageName();
        HashMap hashMap = new HashMap();
        Iterator<UsageStats> it = list.iterator();
        while (it.hasNext()) {
            UsageStats next = it.next();
            String usagePackageName = next.getPackageName();
            if (next.getTotalTimeInForeground() <= 0 || !AndroidUtils.isAppInstalled(context, usagePackageName) || AndroidUtils.isSystemApp(context, usagePackageName) || launcherPackages.contains(usagePackageName) || usagePackageName.equalsIgnoreCase(packageName)) {
                // Removing through the iterator allows the list to be edited while it is walked;
                // it also changes the caller's list.
                it.remove();
            } else if (hashMap.containsKey(usagePackageName)) {
                AppUsageItem appUsageItem = (AppUsageItem) hashMap.get(usagePackageName);
                if (appUsageItem != null) {
                    appUsageItem.totalTime += next.getTotalTimeInForeground();
                    appUsageItem.lastTimeStamp = Math.max(appUsageItem.lastTimeStamp, next.getLastTimeStamp());
                }
            } else {
                AppUsageItem appUsageItem = new AppUsageItem(usagePackageName);
                appUsageItem.displayName = SizeFormatter.format(AndroidUtils.getAppLabel(context, usagePackageName));
                appUsageItem.totalTime = next.getTotalTimeInForeground();
                appUsageItem.lastTimeStamp = next.getLastTimeStamp();
                hashMap.put(usagePackageName, appUsageItem);
            }
        }
        ArrayList arrayList = new ArrayList(hashMap.values());
        arrayList.sort(new AppUsageComparator(0));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            AppUsageItem appUsageItem = (AppUsageItem) it2.next();
            appUsageData.items.add(appUsageItem);
            appUsageData.totalTime += appUsageItem.totalTime;
        }
    }

    public static CysaRelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CysaRelManager.class) {
                if (instance == null) {
                    instance = new CysaRelManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns today's date at the stored hour, with minutes, seconds and milliseconds set to zero,
     * so a stored "07:30" gives 07:00:00.000 today. Only the text before the first colon is
     * parsed; text that isn't a number is logged and hour 20 is kept. Calendar is lenient by
     * default, so an hour such as 25 rolls over to 01:00 the next day.
     */
    public final long getDailyReportTriggerTime() {
        Calendar calendar = Calendar.getInstance();
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("app_diary", Context.MODE_PRIVATE);
        String string = sharedPreferences != null ? sharedPreferences.getString("daily_report_time", "20:00") : "20:00";
        int i = 20;
        try {
            i = Integer.parseInt(string.split(":")[0]);
        } catch (NumberFormatException e) {
            logger.error(null, e);
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
        calendar.set(11, i);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Every call uses the same request code and the same receiver intent, so the result matches
     * the PendingIntent already registered and cancel can find it.
     */
    public final PendingIntent createAlarmPendingIntent() {
        Context context = this.context;
        return PendingIntent.getBroadcast(context, 230630, new Intent(context, CysaRelNotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * If today's trigger time has already passed, the alarm is set for tomorrow; otherwise it is
     * set for today at that time. A time exactly equal to now counts as not passed.
     */
    public final void startDailyReportAlarm() {
        long dailyReportTriggerTime = getDailyReportTriggerTime();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis > dailyReportTriggerTime) {
            scheduleDailyReportAlarmTomorrow();
        } else {
            logger.debug("==> startDailyReportAlarmNotificationToday");
            long triggerTime = getDailyReportTriggerTime();
            AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // Cancelling first leaves at most one pending report alarm.
                cancelDailyReportAlarm();
                // Exact alarms are used only on Android 12 and later, and only when the app is
                // allowed to schedule them; otherwise the inexact set lets the system defer
                // delivery.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, createAlarmPendingIntent());
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, createAlarmPendingIntent());
                }
            }
        }
        logger.debug("startDailyReportAlarmNotification at " + dailyReportTriggerTime + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Long.valueOf(dailyReportTriggerTime)));
    }

    public final void scheduleDailyReportAlarmTomorrow() {
        logger.debug("==> startDailyReportAlarmNotificationTomorrow");
        // Adds 86,400,000 ms, one day, so a 20:00 trigger today becomes 20:00 tomorrow.
        long dailyReportTriggerTime = getDailyReportTriggerTime() + 86400000;
        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            cancelDailyReportAlarm();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dailyReportTriggerTime, createAlarmPendingIntent());
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, dailyReportTriggerTime, createAlarmPendingIntent());
            }
        }
    }

    public final void cancelDailyReportAlarm() {
        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(createAlarmPendingIntent());
        }
    }

    /**
     * Screen time since the given time, e.g. midnight for today's page or January 1st for the
     * year's. Needs usage access; without it the list is empty.
     */
    public final AppUsageData loadAppUsageSince(long startTime) {
        AppUsageData data = new AppUsageData();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return data;
        }
        // INTERVAL_BEST lets the system choose the bucket size that fits the range from startTime
        // to now.
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startTime,
                System.currentTimeMillis());
        if (stats != null) {
            // Passes a copy because collectAppUsage removes entries from the list it is given.
            collectAppUsage(context, data, new ArrayList<>(stats));
        }
        return data;
    }
}
