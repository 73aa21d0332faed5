package app.compat.util;

import android.app.AppOpsManager;

public final class UsageStatsOpsCompat
{

    public static int checkGetUsageStats(AppOpsManager appOpsManager, int uid, String packageName) {
        // The NoThrow form returns MODE_ERRORED where the plain form throws SecurityException.
        return appOpsManager.unsafeCheckOpNoThrow("android:get_usage_stats", uid, packageName);
    }

}
