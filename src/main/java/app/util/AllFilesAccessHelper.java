package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

import analytics.AnalyticsTracker;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.permission.AppNameProvider;
import app.permission2.PermissionCheckHelper;
import browser.web.file.ora.R;

/**
 * Checks and requests for the special accesses the tools need: all-files access, usage access,
 * notification access, drawing over other apps, and the Android/data tree.
 */
public final class AllFilesAccessHelper {

    public static final Logger2 LOG = new Logger2("AllFilesAccessHelper");

    /** Requester of notification access, built on first use from the ROM's PermissionUtil. */
    public static PermissionCheckHelper notificationAccessRequester;

    private AllFilesAccessHelper() {
    }

    // ---- all-files access ----

    /** All-files access on Android 11 and later; the storage permission before that. */
    public static boolean hasAllFilesAccess(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAllFilesAccessGranted(Context context) {
        return hasAllFilesAccess(context);
    }

    /** Opens the all-files access page for this app (the app list when that page is missing). */
    public static void requestAllFilesAccess(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        if (!startSettings(activity, intent)) {
            startSettings(activity, new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
        }
    }

    public static void requestAccess(Activity activity) {
        requestAllFilesAccess(activity);
    }

    /** Whether the Android/data tree can be read, which the junk scan needs for app caches. */
    public static boolean isDataAccessGranted(Context context) {
        return AndroidUtils.hasAndroidDataAccess(context);
    }

    // ---- usage access ----

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission("android.permission.PACKAGE_USAGE_STATS") == PackageManager.PERMISSION_GRANTED;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** Usage access: the app usage, traffic and app lock screens all read usage stats. */
    public static boolean isGranted(Context context) {
        return hasUsageAccess(context);
    }

    public static boolean hasAccess(Context context) {
        return hasUsageAccess(context);
    }

    /** Opens the usage access settings. */
    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        if (!startSettings(activity, intent)) {
            startSettings(activity, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
    }

    // ---- notifications ----

    /** Whether the app may post notifications. */
    public static boolean hasPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Whether the app's notification listener is enabled (needed to clean notifications). */
    public static boolean hasNotificationAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    // ---- overlay ----

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    // ---- bookkeeping ----

    /** Remembers that a feature holds (or gave up) the permission it was granted for. */
    public static void setPermissionFlag(String key, boolean granted) {
        Context context = app.core3.AppContext.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("permission_flags", Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().putBoolean(key, granted).apply();
        }
    }

    /**
     * A permission request sent to the system settings. The caller reports it a while later, so
     * analytics learn how long users took to come back.
     */
    public static final class Request {
        public final long requestTime = System.currentTimeMillis();

        /** Seconds since the request was made. */
        public long getState() {
            return (System.currentTimeMillis() - requestTime) / 1000L;
        }
    }

    public static void report(String permission, long state) {
        HashMap<String, String> params = new HashMap<>();
        params.put("permission", permission);
        params.put("seconds", String.valueOf(state));
        AnalyticsTracker.getInstance().trackEvent("permission_request_pending", params);
    }

    private static boolean startSettings(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LOG.error("No settings page for " + intent.getAction(), e);
            return false;
        }
    }

    // ---- the app as shown on the permission guides ----

    /** The app's name, icon and colour for the permission guide pages. */
    public static class AppInfo implements AppNameProvider {
        public final Context context;

        public AppInfo(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public String getAppName() {
            return context.getString(R.string.app_name);
        }

        public int getBackgroundColor() {
            return ContextCompat.getColor(context, R.color.colorPrimary);
        }

        public Drawable getAppDrawable() {
            return context.getApplicationInfo().loadIcon(context.getPackageManager());
        }
    }

    /** The same, for the guides that ask for the icon by that name. */
    public static class GuideAppInfo extends AppInfo {
        public GuideAppInfo(Context context) {
            super(context);
        }

        public Drawable getAppIcon() {
            return getAppDrawable();
        }
    }
}
