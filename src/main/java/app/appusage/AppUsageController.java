/*
 * Holds the shared state for foreground-app detection: the cached usage-access result, the time of
 * its last check, the app's uid (-1 until looked up) and the UsageStatsManager used for event
 * queries.
 */
package app.appusage;

import android.annotation.SuppressLint;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import app.core3.Logger2;

public final class AppUsageController {

    @SuppressLint("StaticFieldLeak") public static AppUsageController instance;
    public static Context appContext;
    public static final Logger2 logger = new Logger2("AppUsageController");
    public static long lastCheckTime = 0;
    public static boolean hasUsageAccess = false;
    public static int uid = -1;

    public UsageStatsManager usageStatsManager;
}
