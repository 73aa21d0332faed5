/*
 * Runs a foreground service that keeps an ongoing toolbar notification posted and rebuilds it from
 * fresh compact and expanded RemoteViews whenever the service starts or refreshes. onCreate
 * creates the silent channel on Android O and later and posts the notification. It then subscribes
 * to post-notification app-op changes, the notification-deleted broadcast and the shared network
 * callback registry, and onDestroy undoes these subscriptions. A refresh compares the static
 * latestChangeTime and appliedChangeTime to choose the change time it passes to the network-speed
 * update. Background tasks go to a single-thread executor, so they run one at a time in submission
 * order.
 */
package ora.browser.toolbar;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.activity.e_2;
import app.dispatch2.ReceiverRegistrar;
import androidx.core.app.NotificationCompat;

import analytics.AnalyticsTracker;
import app.interstitial.AppEnabledSettings;
import app.core3.Logger2;
import app.remoteconfig.RemoteConfigManager2;
import app.device.BaseService;
import app.dispatch2.SwitchTaskRunnable;

import browser.web.file.ora.R;


import compat.ColorResolver;
import network.NetworkProvider;
import networkcallback.NetworkCallbackRegistry;
import network.NetworkUpdateCallback;
import networkwatch.NetworkWatcher;
import toolbar.NetworkUpdateListener;
import toolbar.OpChangedListener;
import toolbar.ToolbarWidgetManager;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OraBrowserToolbarService extends BaseService {
    public static final Logger2 logger = new Logger2("OraBrowserToolbarService");
    /**
     * Shared by every instance and volatile so writes are visible across threads; a refresh counts
     * the change as new only when latestChangeTime is strictly greater than appliedChangeTime.
     */
    public static volatile long latestChangeTime = 0;
    public static volatile long appliedChangeTime = 0;

    /**
     * Stays -1 until onCreate stamps the wall-clock time; setWhen uses it, so every rebuilt
     * notification shows the service's creation time rather than its rebuild time.
     */
    public long startTime = -1L;

    /**
     * The delete PendingIntent sends this action, and the receiver's filter and action check both
     * match it.
     */
    private static final String NOTIFICATION_DELETED_ACTION = "ora.lib.toolbar.service.NOTIFICATION_DELETED";
    /**
     * One fixed id, so each startForeground call replaces the previous toolbar notification
     * instead of adding another.
     */
    private static final int NOTIFICATION_ID = 180702;
    private static final String TOOLBAR_CHANNEL_ID = "toolbar_service";

    public ToolbarDeletedReceiver deletedReceiver;
    public final NetworkUpdateListener statusListener;
    public final OpChangedListener appOpsListener;
    public final ExecutorService executor;
    public final Handler mainHandler;
    public Notification notification;
    public final ServiceBinder binder;
    public NotificationManager notificationManager;

    /**
     * Registered only on Android 13 and later. On a dismissal it records an analytics event, and
     * it rebuilds the toolbar views only when the remote flag RestartToolbarWhenDismiss is true,
     * which defaults to false.
     */
    public final class ToolbarDeletedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (NOTIFICATION_DELETED_ACTION.equals(intent.getAction())) {
                AnalyticsTracker.getInstance().trackEvent("OTH_ToolbarDeleted", null);
                if (RemoteConfigManager2.getInstance().getBoolean("app", "RestartToolbarWhenDismiss", false)) {
                    OraBrowserToolbarService.this.updateToolbarViews();
                }
            }
        }
    }

    public OraBrowserToolbarService() {
        this.startTime = -1;
        this.executor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Lets bound clients reach this service instance through the base class's binder type.
        this.binder = new ServiceBinder() {
            @Override
            public final BaseService getService() {
                return OraBrowserToolbarService.this;
            }
        };
        this.statusListener = new NetworkUpdateListener(this);
        this.appOpsListener = new OpChangedListener(this);
    }

    @Override
    public final ServiceBinder getBinder() {
        return this.binder;
    }

    @Override
    public final void onToolbarStart() {
        startToolbarForeground();
    }

    /**
     * Stores the built notification in the notification field without posting it, so callers must
     * hand it to startForeground themselves. The random request code normally gives each build its
     * own delete PendingIntent instead of reusing a cached one, and FLAG_IMMUTABLE is required for
     * PendingIntents from Android 12.
     */
    public final void buildNotification(RemoteViews remoteViews, RemoteViews remoteViews2) {
        Context applicationContext = getApplicationContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, TOOLBAR_CHANNEL_ID);
        Intent intent = new Intent(NOTIFICATION_DELETED_ACTION);
        Random random = new Random();
        PendingIntent broadcast = PendingIntent.getBroadcast(applicationContext, random.nextInt(), intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setCustomContentView(remoteViews);
        builder.setCustomBigContentView(remoteViews2);
        builder.setDeleteIntent(broadcast);
        builder.setSmallIcon(R.drawable.ic_notification_small);
        // Secret visibility hides the toolbar on the lock screen, and the maximum priority sorts
        // it near the top.
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setCategory("toolbar");
        builder.setWhen(this.startTime);
        builder.setColor(ColorResolver.getColor(applicationContext, R.color.colorPrimary));
        // Ongoing marks the toolbar as not dismissable where the platform honours that, and the
        // delete intent reports any dismissal that still happens.
        builder.setOngoing(true);
        builder.setSound(null);
        this.notification = builder.build();
    }

    /**
     * Looked up once and cached; it can still be null if the system service is unavailable.
     */
    public final NotificationManager getNotificationManager() {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return this.notificationManager;
    }

    /**
     * Saves freshly created views on the shared manager before building the notification. If
     * startForeground throws, for example because the platform refuses a foreground start at that
     * moment, the error is logged and the follow-up task is skipped, since both calls share the
     * try block.
     */
    public final void startToolbarForeground() {
        ToolbarWidgetManager instance = ToolbarWidgetManager.getInstance(this);
        RemoteViews compactViews = instance.compactViews = instance.createViews(R.layout.keep_notification_ora_browser_toolbar_collapsed);
        buildNotification(compactViews, instance.expandedViews = instance.createViews(R.layout.keep_notification_ora_browser_toolbar));
        try {
            startForeground(NOTIFICATION_ID, this.notification);
            this.executor.execute(new SwitchTaskRunnable(this, 3));
        } catch (Exception e) {
            logger.error(null, e);
        }
    }

    /**
     * Picks the newer timestamp. For example, latest 5000 and applied 4000 give hasNewerChange
     * true and changeTime 5000, while equal values of 4000 give false and 4000. Both view sets
     * then get the network speed before the background task is queued.
     */
    public final void updateToolbarViews() {
        boolean hasNewerChange = latestChangeTime > appliedChangeTime;
        ToolbarWidgetManager manager = ToolbarWidgetManager.getInstance(this);
        RemoteViews compactViews = manager.compactViews = manager.createViews(R.layout.keep_notification_ora_browser_toolbar_collapsed);
        buildNotification(compactViews, manager.expandedViews = manager.createViews(R.layout.keep_notification_ora_browser_toolbar));
        long changeTime;
        if (hasNewerChange) {
            changeTime = latestChangeTime;
        } else {
            changeTime = appliedChangeTime;
        }
        // If createViews returned null, it is retried once with the same layout so
        // updateNetworkSpeed receives views.
        if (manager.compactViews == null) {
            manager.compactViews = manager.createViews(R.layout.keep_notification_ora_browser_toolbar_collapsed);
        }
        if (manager.expandedViews == null) {
            manager.expandedViews = manager.createViews(R.layout.keep_notification_ora_browser_toolbar);
        }
        manager.updateNetworkSpeed(manager.compactViews, hasNewerChange, changeTime);
        manager.updateNetworkSpeed(manager.expandedViews, hasNewerChange, changeTime);
        executor.execute(new e_2(this, 6));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        logger.debug("==> onCreate");
        this.startTime = System.currentTimeMillis();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getNotificationManager();
            if (notificationManager != null) {
                // Same id as TOOLBAR_CHANNEL_ID, so the builder's channel resolves. Low importance
                // with no sound or vibration keeps frequent rebuilds silent.
                NotificationChannel channel = new NotificationChannel("toolbar_service", getString(R.string.channel_name_toolbar), NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
        // Must follow channel creation, because startForeground on Android O and later rejects a
        // notification whose channel does not exist.
        startToolbarForeground();
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                // Makes appOpsListener get called whenever this package's post-notification op
                // mode changes; a failure is logged and does not stop onCreate.
                appOpsManager.startWatchingMode("android:post_notification", getPackageName(), this.appOpsListener);
            } catch (Exception e) {
                logger.error(null, e);
            }
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFICATION_DELETED_ACTION);
        // On older releases deletedReceiver stays null, so onDestroy skips unregistering it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.deletedReceiver = new ToolbarDeletedReceiver();
            ReceiverRegistrar.registerReceiverCompat(this, this.deletedReceiver, intentFilter);
        }
        NetworkCallbackRegistry registry = NetworkProvider.getInstance(this).registry;
        List<NetworkUpdateCallback> callbacks = registry.callbacks;
        // The list is shared by every subscriber of the provider; asking the registry to dispatch
        // its current state right away means the toolbar does not wait for the next network
        // change.
        callbacks.add(this.statusListener);
        // Start watching only when the first callback is registered
        if (callbacks.size() == 1) {
            NetworkWatcher.getInstance(registry.context).addListener(registry.watcherListener);
        }
        registry.dispatchCurrentState();
        AppEnabledSettings.init(this);
    }

    @Override
    public final void onDestroy() {
        if (this.deletedReceiver != null) {
            unregisterReceiver(this.deletedReceiver);
            this.deletedReceiver = null;
        }
        // Errors from stopWatchingMode are ignored so the rest of teardown still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager != null) {
                    appOpsManager.stopWatchingMode(this.appOpsListener);
                }
            } catch (Exception unused) {
            }
        }
        // Passing true also removes the toolbar notification when leaving the foreground state.
        stopForeground(true);
        NetworkProvider.getInstance(this).removeListener(this.statusListener);
        // A queued network update must not reach the shut-down executor.
        this.mainHandler.removeCallbacksAndMessages(null);
        // shutdownNow interrupts a running task and drops queued ones, so no toolbar work runs
        // after destruction.
        this.executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        this.startToolbarForeground();
        // 1 is START_STICKY, so the system recreates the service after killing it and may pass a
        // null intent; each start posts the foreground notification again.
        return 1;
    }
}
