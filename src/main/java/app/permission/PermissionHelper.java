/*
 * Checks and requests special Android permissions that are granted in system settings rather than
 * by a runtime dialog. The check methods return 1 for granted and 0 otherwise, except the battery
 * check, which returns a boolean. Each request method either hands off to
 * PermissionRequestAutoCloseActivity with a permission key, or starts the settings screen itself,
 * trying explicit components before generic actions, and then shows a CommonGuideDialogActivity
 * guide over it. Launch failures are logged, and several are reported to AnalyticsTracker as named
 * events.
 */
package app.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import java.util.Iterator;

import analytics.AnalyticsTracker;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.utils.AppChecks;

public final class PermissionHelper {
    public static final Logger2 logger = new Logger2("PermissionHelper");

    public PermissionHelper() {
    }

    /**
     * This call exists from API 23 on.
     */
    public static boolean isIgnoringBatteryOptimizations2(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static int isAccessibilityEnabled(Context context) {
        // A missing setting is logged and treated as 0, so the result is then 0.
        int accessibilityEnabled = 0;

        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), "accessibility_enabled");
        } catch (Settings.SettingNotFoundException e) {
            logger.error(null, e);
        }

        if (accessibilityEnabled == 1) {
            // This is a case-insensitive match of the package name against the package part of
            // each entry in the colon-separated list of enabled services.
            String settingValue = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
            if (settingValue != null) {
                for (String service : settingValue.split(":")) {
                    // The trailing slash stops prefix clashes: for package com.a,
                    // "com.a/com.a.Svc" matches but "com.ab/com.ab.Svc" does not.
                    if (service.toLowerCase().startsWith(context.getPackageName().toLowerCase() + "/")) {
                        return 1;
                    }
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Before Android 11 there is no all-files permission, so this reports 1.
     */
    public static int isAllFilesAccessGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return 1;
        } else {
            return Environment.isExternalStorageManager() ? 1 : 0;
        }
    }

    public static int isNotificationListenerEnabled(Context context) {
        String pkgName = context.getPackageName();
        Iterator iterator = NotificationManagerCompat.getEnabledListenerPackages(context).iterator();

        String name;
        // Scans the enabled listener packages for an exact, case-sensitive match; an empty set
        // returns 0 straight away.
        do {
            if (!iterator.hasNext()) {
                return 0;
            }

            name = (String) iterator.next();
        } while (!name.equals(pkgName));

        return 1;
    }

    public static int hasUsageStatsAccess(Context context) {
        Context appContext = context.getApplicationContext();
        // -1 marks a failed lookup, which returns 0 without asking AppOpsManager.
        int uid = -1;

        try {
            uid = appContext.getPackageManager().getApplicationInfo(context.getPackageName(), 0).uid;
        } catch (Exception e) {
            logger.error(null, e);
        }

        if (uid < 0) {
            return 0;
        } else {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Mode 0 is MODE_ALLOWED; default, ignored and errored modes all count as not granted.
            return appOpsManager != null && appOpsManager.checkOpNoThrow("android:get_usage_stats", uid, context.getPackageName()) == 0 ? 1 : 0;
        }
    }

    /**
     * Tries the public settings action, then the Settings app's own activity. Only
     * ActivityNotFoundException from the first launch triggers the fallback, and if the fallback
     * fails too the method returns without showing guide 0.
     */
    public static void openNotificationAccessSettings(Activity activity) {
        try {
            activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                activity.startActivity(intent);
            } catch (Exception e1) {
                logger.error("Device not support Notification Access Settings, e: ", e1);
                return;
            }
        }

        CommonGuideDialogActivity.showGuide(0, activity);
    }

    public static void openAccessibilitySettings(Activity activity) {
        try {
            activity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
            AppNameProvider appNameProvider = PermissionConfig.getInstance().getAppNameProvider();
            // If no name provider is set, getAppNameProvider throws after settings have already
            // opened; the catch then logs it and still tracks a failed jump.
            CommonGuideDialogActivity.showGuideMessage(activity, activity.getString(R.string.dialog_msg_find_and_enable, appNameProvider.getAppName()));
        } catch (Exception e) {
            logger.error("Exception", e);
            AnalyticsTracker.getInstance().trackEvent("jump_to_accessibility_permission_failed", null);
        }
    }

    /**
     * The direct path always uses request code 0 and shows guide 3 from Android 11 on, guide 4
     * below it; the guide appears only if the launch did not throw.
     */
    public static void requestOverlayPermission(Activity activity, boolean fromPermissionAutoCloseActivity) {
        if (fromPermissionAutoCloseActivity) {
            PermissionRequestAutoCloseActivity.launchForPermission(activity, "float_window", 0);
        } else {
            try {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    CommonGuideDialogActivity.showGuide(3, activity);
                } else {
                    CommonGuideDialogActivity.showGuide(4, activity);
                }
            } catch (Exception e) {
                logger.error("Fail to start float window activity!", e);
            }

        }
    }

    public static void requestUsageStatsAccess(Activity activity, int requestCode, boolean fromPermissionAutoCloseActivity) {
        // The auto-close path passes requestCode through with the "usage_stats" key and shows no
        // guide here.
        if (fromPermissionAutoCloseActivity) {
            PermissionRequestAutoCloseActivity.launchForPermission(activity, "usage_stats", requestCode);
        } else {
            try {
                // Launch order: the explicit usage-access activity when it resolves, otherwise the
                // action with the package URI. If either launch throws, the bare action without a
                // URI is tried, and a failure there is tracked.
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS", uri);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppUsageAccessSettingsActivity"));
                if (AppChecks.canResolveIntent(activity, intent)) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS", uri), requestCode);
                }
            } catch (Exception e) {
                logger.error("Exception", e);

                try {
                    activity.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), requestCode);
                } catch (Exception e1) {
                    AnalyticsTracker.getInstance().trackEvent("jump_to_usage_access_permission_failed", null);
                    logger.error("Exception 1", e1);
                }
            }

            // Runs after every outcome of the launch attempts, so the guide appears even when no
            // settings screen opened; here it is 4 from Android 10 on and 3 below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                CommonGuideDialogActivity.showGuide(4, activity);
            } else {
                CommonGuideDialogActivity.showGuide(3, activity);
            }

        }
    }

    public static void requestAllFilesAccess(Activity activity, int requestCode, boolean fromPermissionAutoCloseActivity) {
        if (fromPermissionAutoCloseActivity) {
            PermissionRequestAutoCloseActivity.launchForPermission(activity, "manage_all_file", requestCode);
        } else {
            try {
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppManageExternalStorageActivity"));
                // Falls back to the action with the DEFAULT category when the explicit
                // storage-management activity does not resolve; guide 4 is shown only if no
                // exception occurred.
                if (AppChecks.canResolveIntent(activity, intent)) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    Intent finalIntent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri);
                    finalIntent.addCategory("android.intent.category.DEFAULT");
                    activity.startActivityForResult(finalIntent, requestCode);
                }

                CommonGuideDialogActivity.showGuide(4, activity);
            } catch (Exception e) {
                logger.error("Exception", e);
                AnalyticsTracker.getInstance().trackEvent("jump_to_all_files_access_failed", null);
            }
        }

    }

    /**
     * There is no auto-close path here; guide 39 is added only when the MIUI version property is
     * non-empty, after the system request has been started.
     */
    public static void requestIgnoreBatteryOptimizations(FragmentActivity fragment, int requestCode) {
        try {
            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            intent.setData(Uri.parse("package:" + fragment.getPackageName()));
            fragment.startActivityForResult(intent, requestCode);
            if (!TextUtils.isEmpty(AndroidUtils.getSystemProperty("ro.miui.ui.version.name"))) {
                CommonGuideDialogActivity.showGuide(39, fragment);
            }
        } catch (Exception e) {
            logger.error("Exception", e);
        }

    }

    /**
     * Same pattern as all-files access with the "exact_alarm" key; a failed launch is logged and
     * tracked, with no guide.
     */
    public static void requestExactAlarmPermission(FragmentActivity fragment, int requestCode, boolean fromPermissionAutoCloseActivity) {
        if (fromPermissionAutoCloseActivity) {
            PermissionRequestAutoCloseActivity.launchForPermission(fragment, "exact_alarm", requestCode);
        } else {
            try {
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + fragment.getPackageName()));
                fragment.startActivityForResult(intent, requestCode);
                CommonGuideDialogActivity.showGuide(4, fragment);
            } catch (Exception e) {
                logger.error("Exception", e);
                AnalyticsTracker.getInstance().trackEvent("jump_to_exact_alarm_failed", null);
            }
        }

    }

    public static boolean isAndroidROrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
