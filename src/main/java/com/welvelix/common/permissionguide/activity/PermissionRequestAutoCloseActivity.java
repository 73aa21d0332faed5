/*
 * Opens the system settings screen for one special permission, named by the "aola:permission"
 * extra, and checks whether the permission has been granted. launchForPermission starts this
 * activity, and onCreate picks a PermissionStrategy from strategies by that key. The first
 * onResume marks the strategy as started, opens its settings screen and posts a CloseRunnable on
 * the main-thread handler. relaunchIfGranted starts this activity again with the same key if the
 * permission is now granted; otherwise it posts another task 200 ms later. A resume after the
 * strategy has started finishes the activity, and onDestroy drops every pending post.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import app.base.presenter.PresenterLifecycle;
import app.compat.util.AppOpsCompat;
import app.compat.util.UsageStatsOpsCompat;
import app.dispatch3.CloseRunnable;
import app.ui.listener4.DispatchClickListener;
import app.ui.listener4.PermissionCallbackFactory;
import app.ui.listener4.PermissionDialogFactory;
import app.ui.listener4.PermissionGuideFactory;
import app.ui.listener4.PermissionResultFactory;
import app.ui.listener4.PermissionStateFactory;
import app.ui5.InjectedActivity;
import app.utils.AppChecks;

import analytics.AnalyticsTracker;

import browser.web.file.ora.R;

import app.permission.StrategyProvider;

import java.util.HashMap;

public class PermissionRequestAutoCloseActivity extends InjectedActivity<PresenterLifecycle> {

    /**
     * Each subclass handles one permission. open launches the matching settings screen and may
     * throw if the launch fails. isGranted reads the current grant state. started tells onResume
     * whether open has already run.
     */
    public abstract static class PermissionStrategy {
        public boolean started = false;

        public abstract void open(Activity activity);

        public abstract boolean isGranted(Activity activity);
    }

    /**
     * The keys are the values accepted in the "aola:permission" extra, and onCreate asks the
     * matching provider for the strategy. Entries whose checks need newer APIs are added only on
     * those versions.
     */
    public static final HashMap<String, StrategyProvider<PermissionStrategy>> strategies;

    static {
        HashMap<String, StrategyProvider<PermissionStrategy>> strategyMap = new HashMap<String, StrategyProvider<PermissionStrategy>>() {{
            put("usage_stats", new PermissionStateFactory());
            put("float_window", new PermissionCallbackFactory());
        }};

        // On API 29, for example, "manage_all_file" is absent from the map, so onCreate throws for
        // it instead of ever reaching Environment.isExternalStorageManager, which needs API 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            strategyMap.put("manage_all_file", new PermissionResultFactory());
        }
        strategyMap.put("enable_notification", new PermissionGuideFactory());
        // canScheduleExactAlarms and the exact-alarm settings action need API 31, so below S this
        // key is missing and onCreate rejects it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            strategyMap.put("exact_alarm", new PermissionDialogFactory());
        }
        strategies = strategyMap;
    }

    public static final class AllFilesStrategy extends PermissionStrategy {
        @Override
        public final void open(Activity activity) {
            final Uri packageUri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri);
            // The code first tries the Settings app's own all-files screen by explicit component.
            // If no activity resolves for that intent, an implicit intent with the same action and
            // package lets the system choose the handler.
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppManageExternalStorageActivity"));
            if (AppChecks.canResolveIntent(activity, intent)) {
                activity.startActivity(intent);
            } else {
                intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivity(intent);
            }
            CommonGuideDialogActivity.showGuide(4, activity);
        }

        @Override
        public final boolean isGranted(Activity activity) {
            return Environment.isExternalStorageManager();
        }
    }

    public static final class UsageStatsStrategy extends PermissionStrategy {
        @Override
        public final void open(Activity activity) {
            // Any exception from the explicit or the fallback launch is caught. A last attempt
            // then opens the general usage-access screen without package data, and an exception
            // from that attempt reaches the catch in onResume.
            try {
                final Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, packageUri);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppUsageAccessSettingsActivity"));
                if (AppChecks.canResolveIntent(activity, intent)) {
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, packageUri);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                activity.startActivity(intent);
            }
            // The guide number depends on the API level: 4 from Q (API 29) on and 3 below it.
            // OverlayStrategy splits at R instead, and in the opposite direction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                CommonGuideDialogActivity.showGuide(4, activity);
            } else {
                CommonGuideDialogActivity.showGuide(3, activity);
            }
        }

        @Override
        public final boolean isGranted(Activity activity) {
            final AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            // Only MODE_ALLOWED counts as granted; any other mode returns false. From Q the mode
            // comes from UsageStatsOpsCompat, and below Q it comes from checkOpNoThrow with the
            // usage-stats op string.
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? UsageStatsOpsCompat.checkGetUsageStats(appOpsManager, Process.myUid(), activity.getPackageName())
                    : appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName())
            ) == AppOpsManager.MODE_ALLOWED;
        }
    }

    public static final class OverlayStrategy extends PermissionStrategy {
        @Override
        public final void open(Activity activity) {
            final Uri packageUri = Uri.parse("package:" + activity.getPackageName());
            // This launch has no fallback. If no activity handles the overlay action,
            // startActivity throws, and onResume records the failure and finishes.
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                CommonGuideDialogActivity.showGuide(3, activity);
            } else {
                CommonGuideDialogActivity.showGuide(4, activity);
            }
        }

        @Override
        public final boolean isGranted(Activity activity) {
            final AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            // The rule matches the usage-stats check: only MODE_ALLOWED means granted, and the
            // compat helper is used from Q on.
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? AppOpsCompat.checkSystemAlertWindow(appOpsManager, Process.myUid(), activity.getPackageName())
                    : appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), activity.getPackageName())
            ) == AppOpsManager.MODE_ALLOWED;
        }
    }

    public static final class NotificationStrategy extends PermissionStrategy {
        @Override
        public final void open(Activity activity) {
            // From O (API 26) the per-app notification settings are opened, with a fallback to the
            // app details screen if that launch throws. Older versions go straight to the app
            // details screen. Unlike the other strategies, no guide dialog follows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    final Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    activity.startActivity(intent);
                } catch (Exception e) {
                    final Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                }
            } else {
                final Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        }

        @Override
        public final boolean isGranted(Activity activity) {
            final NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            return notificationManager.areNotificationsEnabled();
        }
    }

    public static final class ExactAlarmStrategy extends PermissionStrategy {

        @Override
        public final void open(Activity activity) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            CommonGuideDialogActivity.showGuide(4, activity);
        }

        @Override
        public final boolean isGranted(Activity activity) {
            return ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms();
        }
    }

    /**
     * The key is set in onCreate from the intent and copied into the intent when relaunchIfGranted
     * starts the activity again.
     */
    public String permission;
    public PermissionStrategy strategy;

    /**
     * The handler is bound to the main looper, so posted tasks run on the UI thread. onDestroy
     * clears everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_listen);

        findViewById(R.id.root).setOnClickListener(new DispatchClickListener(this, 0));

        // A missing extra yields null, and no key matches null, so it fails the same way as an
        // unknown key, for example with the message "permission[null] is not support".
        permission = getIntent().getStringExtra("aola:permission");
        final StrategyProvider<PermissionStrategy> strategyProvider = strategies.get(permission);
        if (strategyProvider != null) {
            strategy = strategyProvider.get();
        } else {
            throw new RuntimeException(String.format("permission[%s] is not support", permission));
        }
    }

    @Override
    public final void onDestroy() {
        // Passing null removes every pending callback and message, so no delayed task touches this
        // activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume opens the settings screen. Any later resume of this instance finds
        // started set, and the activity closes instead of opening settings a second time.
        if (strategy.started) {
            finish();
            return;
        }

        try {
            strategy.started = true;
            strategy.open(this);
            // CloseRunnable receives this activity and 5. It runs on the main-thread handler, so
            // onDestroy cancels it if it has not run yet.
            handler.postDelayed(new CloseRunnable(this, 5), 200);
        } catch (Exception e) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, String> params = new HashMap<>();
            params.put("permission", permission);
            tracker.trackEvent("jump_to_permission_auto_close_failed", params);
            finish();
        }
    }

    /**
     * Nothing happens once the activity is finishing. When the strategy reports the permission as
     * granted, the activity is started again with the same key. Otherwise g_2 is posted with this
     * activity after 200 ms on the same handler, which onDestroy clears.
     */
    public static void relaunchIfGranted(PermissionRequestAutoCloseActivity activity) {
        if (!activity.isFinishing()) {
            if (activity.strategy.isGranted(activity)) {
                final Intent intent = new Intent(activity, PermissionRequestAutoCloseActivity.class);
                intent.putExtra("aola:permission", activity.permission);
                activity.startActivity(intent);
            } else {
                activity.handler.postDelayed(new com.applovin.impl.sdk.network.g_2(activity, 1), 200);
            }
        }
    }

    /**
     * The key must be registered in strategies for the running API level, or onCreate throws.
     * requestCode identifies this launch in the caller's onActivityResult.
     */
    public static void launchForPermission(Activity activity, String permission, int requestCode) {
        final Intent intent = new Intent(activity, PermissionRequestAutoCloseActivity.class);
        intent.putExtra("aola:permission", permission);
        activity.startActivityForResult(intent, requestCode);
    }
}
