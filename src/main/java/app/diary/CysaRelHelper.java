/*
 * Decides whether the daily report is on by reading "daily_report_enabled" from the app_diary
 * store, passing the remote-config flag IsCysaRelNotificationEnabled as the default value.
 */
package app.diary;

import android.content.Context;

import app.core3.LogTag;
import app.remoteconfig.RemoteConfigManager2;

public final class CysaRelHelper {

    public static final LogTag diaryPreferences = new LogTag("app_diary");

    public static boolean isDailyReportEnabled(Context context) {
        return diaryPreferences.getBoolean(context, "daily_report_enabled", RemoteConfigManager2.getInstance().getBoolean("notify", "IsCysaRelNotificationEnabled", false));
    }
}
