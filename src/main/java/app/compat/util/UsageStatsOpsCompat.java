package app.compat.util;

import android.app.AppOpsManager;

public final class UsageStatsOpsCompat
{

    public static int checkGetUsageStats(AppOpsManager appOpsManager, int uid, String packageName) {
        // Unlike the NoThrow form, this throws SecurityException when uid and package don't match.
        return appOpsManager.unsafeCheckOp("android:get_usage_stats", uid, packageName);
    }

}
