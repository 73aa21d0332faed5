/*
 * Reads the system-alert-window app op mode for a uid and package without throwing on failure.
 */
package app.compat.util;

import android.app.AppOpsManager;

public final class AppOpsCompat {
    public static int checkSystemAlertWindow(AppOpsManager appOpsManager, int uid, String packageName) {
        return appOpsManager.unsafeCheckOpNoThrow("android:system_alert_window", uid, packageName);
    }
}
