/*
 * Runs a foreground service that keeps a silent, ongoing incognito notification showing while the
 * service is alive. onCreate records the start time, creates the low-importance "incognito_mode"
 * channel on API 26+, and then builds and posts the notification. onStartCommand and
 * refreshNotification repost it through the same startForegroundNotification path.
 * buildNotification leaves its result in foregroundNotification, which startForegroundNotification
 * passes to startForeground, and each successful post queues a SwitchTaskRunnable on a
 * single-thread executor. On API 33+ the service also watches the post-notification app op and
 * listens for its own delete broadcast, and onDestroy undoes both before leaving the foreground
 * state and shutting down the executor.
 */
package ora.lib.oblebex.service;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import browser.web.file.ora.R;


import analytics.AnalyticsTracker;
import app.browser.core.KeepAliveNotificationHelper;
import compat.ColorResolver;
import app.core3.Logger2;
import app.device.BaseService;
import app.dispatch2.SwitchTaskRunnable;
import ops.AppOpsWatcher;
import app.dispatch2.ReceiverRegistrar;
import app.remoteconfig.RemoteConfigManager2;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ora.lib.oblebex.business.IncognitoModeNotificationReceiver;

public class IncognitoModeService extends BaseService {

    public static final Logger2 logger = new Logger2("IncognitoModeService");

    /**
     * One string serves as both the delete intent's action and the receiver's filter action, so
     * the two must stay identical.
     */
    private static final String ACTION_NOTIFICATION_DELETED = "ora.browser.incognito.service.NOTIFICATION_DELETED";

    /**
     * buildNotification writes this field and startForegroundNotification reads it; the delete
     * receiver below also overwrites it.
     */
    public Notification foregroundNotification;
    /**
     * Holds -1 until onCreate sets it to the creation time in milliseconds; it becomes the
     * notification timestamp through setWhen.
     */
    public long startTime = -1;

    /**
     * Queued runnables run one at a time in submission order; onDestroy calls shutdownNow, which
     * drops any that have not started.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public NotificationDeletedReceiver notificationDeletedReceiver;

    /**
     * Bound clients reach this service instance through getBinder.
     */
    public final Binder binder = new Binder() {

        @Override
        public final BaseService getService() {
            return IncognitoModeService.this;
        }
    };

    public IncognitoModeService() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public final BaseService.Binder getBinder() {
        return binder;
    }

    @Override
    public final void refreshNotification() {
        startForegroundNotification();
    }

    /**
     * Only builds and stores the notification; posting it is left to the caller.
     */
    public final void buildNotification(RemoteViews contentView, RemoteViews bigContentView) {
        Context context = getApplicationContext();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "incognito_mode");
        Intent i = new Intent(ACTION_NOTIFICATION_DELETED);
        // A fresh random request code keeps this PendingIntent from matching an earlier one built
        // from the same intent.
        PendingIntent notificationDeletedPendingIntent = PendingIntent.getBroadcast(context, new Random().nextInt(), i, PendingIntent.FLAG_IMMUTABLE);

        builder.setCustomContentView(contentView);
        builder.setCustomBigContentView(bigContentView);

        builder.setDeleteIntent(notificationDeletedPendingIntent);
        builder.setSilent(true);

        builder.setSmallIcon(R.drawable.ic_notification_small_incognito);
        // The fixed request code with FLAG_UPDATE_CURRENT makes every rebuild reuse one
        // PendingIntent. Tapping the notification body sends an explicit broadcast to
        // IncognitoModeNotificationReceiver.
        int closeRequestCode = 250220;
        Context applicationContext = context.getApplicationContext();
        Intent closeIncognitoTabsActionIntent = new Intent(applicationContext, IncognitoModeNotificationReceiver.class);
        builder.setContentIntent(PendingIntent.getBroadcast(applicationContext, closeRequestCode, closeIncognitoTabsActionIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        // VISIBILITY_SECRET hides the notification on a secure lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setGroup("incognito_mode");
        // Uses the service start time rather than the build time, so rebuilding does not reset the
        // shown timestamp.
        builder.setWhen(startTime);
        builder.setColor(ColorResolver.getColor(context, R.color.incognito_mode_fgs_icon_bg_color));

        // 加上flag FLAG_ONGOING_EVENT，通知不能被用户直接删除
        builder.setOngoing(true);

        // The visible text comes from the custom content views, not from a title.
        builder.setContentTitle(null);

        foregroundNotification = builder.build();
    }

    public NotificationManager notificationManager;

    /**
     * Cached lazily on first use; getSystemService may return null, and onCreate checks for that
     * before creating the channel.
     */
    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public final void startForegroundNotification() {

        // Inflates the collapsed and the expanded layout; both go into the same notification.
        RemoteViews notificationViews = KeepAliveNotificationHelper.getInstance(this).createNotificationViews(R.layout.keep_notification_incognito_mode);
        RemoteViews notificationViewsExpanded = KeepAliveNotificationHelper.getInstance(this).createNotificationViews(R.layout.keep_notification_incognito_mode_expanded);
        buildNotification(notificationViews, notificationViewsExpanded);

        try {
            // Reposting with ID 250219 replaces the existing notification. If startForeground
            // throws, for example when a foreground start is not allowed on API 31+, the error is
            // logged and the runnable is never queued.
            startForeground(250219, foregroundNotification);
            executor.execute(new SwitchTaskRunnable(this, 4));
        } catch (Exception e) {
            logger.error(null, e);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        logger.d("==> onCreate");

        // Set before the first build so setWhen receives the real creation time instead of -1.
        startTime = System.currentTimeMillis();

        // start foreground and show notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = getNotificationManager();
            if (nm != null) {
                // The channel must exist before startForeground on API 26+, because the builder
                // refers to the "incognito_mode" ID. Sound and vibration are turned off at the
                // channel level.
                NotificationChannel nc = new NotificationChannel("incognito_mode", getString(R.string.channel_name_incognito_mode), NotificationManager.IMPORTANCE_LOW);
                nc.setSound(null, null);
                nc.enableVibration(false);
                nm.createNotificationChannel(nc);
            }
        }
        startForegroundNotification();
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                // appOpsWatcher is a field initialised when the service is constructed, so it
                // already exists here. Failures are logged and do not stop onCreate.
                appOpsManager.startWatchingMode("android:post_notification", this.getPackageName(),appOpsWatcher);
            } catch (Exception e) {
                logger.error(null, e);
            }
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_NOTIFICATION_DELETED);
        // The delete receiver is registered only on API 33+; on older versions
        // notificationDeletedReceiver stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationDeletedReceiver = new NotificationDeletedReceiver();
            ReceiverRegistrar.registerReceiverCompat(this, notificationDeletedReceiver, intentFilter);
        }
    }

    @Override
    public final void onDestroy() {
        // The null check covers the pre-API-33 case, where no receiver was registered.
        if (notificationDeletedReceiver != null) {
            unregisterReceiver(notificationDeletedReceiver);
            notificationDeletedReceiver = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                // Exceptions are swallowed so that teardown always continues to stopForeground.
                appOpsManager.stopWatchingMode(appOpsWatcher);
            } catch (Exception ignore) {
            }
        }
        // Passing true also removes the notification.
        stopForeground(true);
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request rebuilds the notification and reposts it under the same ID.
        super.onStartCommand(intent, flags, startId);

        startForegroundNotification();
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    // 监控 app notification setting
    public final AppOpsWatcher appOpsWatcher = new AppOpsWatcher(this);


    // --------- NotificationDeleted receiver ----------
    public final class NotificationDeletedReceiver extends BroadcastReceiver {

        /**
         * On a delete broadcast, records an analytics event. Only when the remote flag
         * "RestartIncognitoModeFgsWhenDismiss" is true (default false) does it rebuild
         * foregroundNotification and queue a SwitchTaskRunnable on the shared executor; it does
         * not call startForeground itself.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ACTION_NOTIFICATION_DELETED.equals(action)) {
                AnalyticsTracker.getInstance().trackEvent("OTH_IncognitoTabsNotificationDeleted", null);

                boolean ifRestartIncognitoModeFgsWhenDismiss = RemoteConfigManager2.getInstance().getBoolean("app", "RestartIncognitoModeFgsWhenDismiss", false);
                if (ifRestartIncognitoModeFgsWhenDismiss) {
                    IncognitoModeService service = IncognitoModeService.this;
                    service.buildNotification(KeepAliveNotificationHelper.getInstance(service).createNotificationViews(R.layout.keep_notification_incognito_mode),
                            KeepAliveNotificationHelper.getInstance(service).createNotificationViews(R.layout.keep_notification_incognito_mode_expanded));
                    SwitchTaskRunnable switchTaskRunnable = new SwitchTaskRunnable(service, 4);
                    service.executor.execute(switchTaskRunnable);
                }
            }

        }

    }

}
