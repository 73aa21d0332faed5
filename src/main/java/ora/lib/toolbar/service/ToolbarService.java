/*
 * Keeps a persistent toolbar notification up to date while running as a foreground service.
 * onCreate creates the low-importance channel, subscribes to EventBus flashlight events, posts the
 * notification, and registers watchers for notification-permission changes, notification dismissal
 * and network state; onDestroy undoes each of these. Each rebuild gets collapsed and expanded
 * RemoteViews from NotificationViewBuilder and the Notification from buildNotification, then
 * queues an ActionDispatchRunnable on the single-thread executor. Flashlight state and the network
 * on/off times are static, so every instance sees the same values.
 */
package ora.lib.toolbar.service;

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

import androidx.core.app.NotificationCompat;

import browser.web.file.ora.R;


import analytics.AnalyticsTracker;

import compat.ColorResolver;

import app.core3.Logger2;

import app.dispatch3.ActionDispatchRunnable;

import app.device.BaseService;

import app.interstitial.AppEnabledSettings;

import app.remoteconfig.RemoteConfigManager2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import network.NetworkProvider;

import networkcallback.NetworkCallbackRegistry;
import network.NetworkUpdateCallback;

import toolbarviews.NotificationViewBuilder;

import app.dispatch2.ReceiverRegistrar;

import flashlight.FlashlightStateEvent;

import toolbarwatch.ToolbarAppOpsListener;
import toolbarwatch.ToolbarNetworkCallback;

import networkwatch.NetworkWatcher;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

public class ToolbarService extends BaseService {
    public static final Logger2 LOG = new Logger2("ToolbarService");

    /**
     * Cached by getNotificationManager on first use.
     */
    public NotificationManager notificationManager;
    public Notification notification;
    /**
     * Created and registered only on API 33 and later; it stays null otherwise, which lets
     * onDestroy skip unregistering.
     */
    public DeletedReceiver deletedReceiver;

    /**
     * Set by onFlashlightStateUpdate and passed into every view build.
     */
    public static boolean flashlightOn = false;
    /**
     * Whichever of lastOnTime and lastOffTime is larger decides whether refreshNotification treats
     * the network as connected.
     */
    public static volatile long lastOnTime = 0L;
    public static volatile long lastOffTime = 0L;
    /**
     * Starting at -1 makes the first buildNotification call always move it to the current time.
     */
    public long lastUpdateTime = -1L;

    /**
     * One worker thread, so ActionDispatchRunnable jobs run one at a time in the order they are
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ToolbarNetworkCallback toolbarCallback = new ToolbarNetworkCallback(this);
    public final ToolbarAppOpsListener appOpsListener = new ToolbarAppOpsListener(this);

    /**
     * Hands bound clients this service instance.
     */
    public final ServiceBinder binder = new ServiceBinder() {
        @Override
        public final BaseService getService() {
            return ToolbarService.this;
        }
    };

    @Override
    public final ServiceBinder getBinder() {
        return binder;
    }

    /**
     * A lazy lookup; getSystemService can return null, which onCreate checks before creating the
     * channel.
     */
    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26; the id toolbar_service must match the one
        // used in buildNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getNotificationManager();
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel("toolbar_service", getString(R.string.channel_name_toolbar), NotificationManager.IMPORTANCE_LOW);
                // No sound, vibration or badge for a notification that stays up the whole time.
                channel.setSound(null, null);
                channel.enableVibration(false);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // Receive flashlight state events
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Show notification
        showNotification();

        // Listen to the state change of notification
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // Notification posting is a runtime permission only from API 33, so its app-op is watched
        // only there; a failure is logged and setup continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                appOpsManager.startWatchingMode(
                        "android:post_notification", getPackageName(), this.appOpsListener);
            } catch (Exception e) {
                LOG.error(null, e);
            }
        }

        // Listen for the notification being dismissed
        IntentFilter filter = new IntentFilter();
        filter.addAction(DeletedReceiver.ACTION_NOTIFICATION_DELETED);
        // On older versions no receiver is registered, so dismissing the notification triggers
        // nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.deletedReceiver = new DeletedReceiver();
            ReceiverRegistrar.registerReceiverCompat(this, this.deletedReceiver, filter);
        }

        // Listen to the network state change and update the notification
        NetworkCallbackRegistry monitor = NetworkProvider.getInstance(this).registry;
        List<NetworkUpdateCallback> callbacks = monitor.callbacks;
        // The registry's callback list is shared; only when this callback is its first entry is
        // the registry's listener attached to NetworkWatcher, so later callbacks reuse that one
        // listener.
        callbacks.add(this.toolbarCallback);
        if (callbacks.size() == 1) {
            NetworkWatcher.getInstance(monitor.context).addListener(monitor.watcherListener);
        }
        // Pushes the current state at once, so the toolbar does not wait for the next change.
        monitor.dispatchCurrentState();

        AppEnabledSettings.initialize(this);
    }

    @Override
    public final void onDestroy() {
        // Unregisters only what onCreate registered, and clearing the field keeps a second call
        // from unregistering again.
        DeletedReceiver receiver = this.deletedReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
            this.deletedReceiver = null;
        }
        // Errors from stopWatchingMode are swallowed so teardown continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(this.appOpsListener);
            } catch (Exception e) {
                // Do nothing, ignore
            }
        }

        // Passing true also removes the notification.
        stopForeground(true);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        NetworkProvider.getInstance(this).removeListener(this.toolbarCallback);
        // A queued network update must not reach the shut-down executor.
        mainHandler.removeCallbacksAndMessages(null);
        // shutdownNow interrupts a running job and discards queued ones.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        showNotification();
        // Each start re-posts the notification; START_STICKY asks the system to recreate the
        // service if it is killed.
        return START_STICKY;
    }

    @Override
    public final void startForegroundNotification() {
        showNotification();
    }

    /**
     * Builds the notification but does not post it; the result is stored in notification for
     * startForeground to use.
     */
    public final void buildNotification(RemoteViews collapsedView, RemoteViews expandedView) {
        Context context = getApplicationContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "toolbar_service");
        // A random request code makes a distinct PendingIntent for each build instead of reusing a
        // matching earlier one; FLAG_IMMUTABLE is required on recent API levels.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                new Random().nextInt(), new Intent(DeletedReceiver.ACTION_NOTIFICATION_DELETED),
                PendingIntent.FLAG_IMMUTABLE);

        long currentTime = System.currentTimeMillis();
        // The notification time is only moved forward after a minute has passed
        if (currentTime - lastUpdateTime > 60_000L) {
            // Example: if the time was last set at 100,000 ms, a rebuild at 145,000 keeps it,
            // while one at 170,001 moves it, so the shown time does not jump on every refresh.
            lastUpdateTime = currentTime;
        }

        builder.setCustomContentView(collapsedView);
        builder.setCustomBigContentView(expandedView);
        builder.setDeleteIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_notification_small);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setGroup("toolbar");
        builder.setWhen(lastUpdateTime);
        builder.setColor(ColorResolver.getColor(context, R.color.colorPrimary));
        builder.setOngoing(true);
        builder.setSound(null);
        this.notification = builder.build();
    }

    public final void showNotification() {
        // Collapsed view
        NotificationViewBuilder viewBuilder = NotificationViewBuilder.getInstance(this);
        // Both views are stored back on the builder singleton, so refreshNotification and later
        // updates can reuse them.
        RemoteViews collapsedView = viewBuilder.collapsedView =
                viewBuilder.createView(R.layout.keep_notification_toolbar_collapsed, flashlightOn);

        // Expanded view
        viewBuilder = NotificationViewBuilder.getInstance(this);
        RemoteViews expandView = viewBuilder.expandedView =
                viewBuilder.createView(R.layout.keep_notification_toolbar, flashlightOn);

        buildNotification(collapsedView, expandView);
        try {
            // A fixed id, so each call replaces the same notification instead of adding another;
            // the dispatch job is queued only if startForeground did not throw.
            startForeground(180702, this.notification);
            executor.execute(new ActionDispatchRunnable(this, 5));
        } catch (Exception e) {
            LOG.error(null, e);
        }
    }

    public final void refreshNotification() {
        // Connected means the last on-time is later than the last off-time; with both at 0, the
        // network counts as disconnected.
        boolean isNetworkConnected = ToolbarService.lastOnTime > ToolbarService.lastOffTime;

        NotificationViewBuilder viewBuilder = NotificationViewBuilder.getInstance(this);
        RemoteViews collapsedView = viewBuilder.collapsedView = viewBuilder.createView(
                R.layout.keep_notification_toolbar_collapsed, flashlightOn);

        viewBuilder = NotificationViewBuilder.getInstance(this);
        RemoteViews expandedView = viewBuilder.expandedView = viewBuilder.createView(
                R.layout.keep_notification_toolbar, flashlightOn);

        buildNotification(collapsedView, expandedView);

        NotificationViewBuilder builder = NotificationViewBuilder.getInstance(this);
        boolean flashlight = ToolbarService.flashlightOn;
        // Shows the time of the latest change in the current direction: on 5,000 and off 3,000
        // gives connected, with 5,000 shown.
        long time = isNetworkConnected ? ToolbarService.lastOnTime : ToolbarService.lastOffTime;

        if (builder.collapsedView == null) {
            builder.collapsedView = builder.createView(R.layout.keep_notification_toolbar_collapsed, flashlight);
        }
        if (builder.expandedView == null) {
            builder.expandedView = builder.createView(R.layout.keep_notification_toolbar, flashlight);
        }
        // The same flashlight and network state goes into both layouts, so the collapsed and
        // expanded views agree.
        builder.updateView(builder.collapsedView, flashlight, isNetworkConnected, time);
        builder.updateView(builder.expandedView, flashlight, isNetworkConnected, time);

        // Queued behind earlier work on the same single-thread executor; re-posts the notification.
        executor.execute(new ActionDispatchRunnable(this, 5));
    }

    /**
     * EventBus delivers this on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onFlashlightStateUpdate(FlashlightStateEvent event) {
        flashlightOn = event.on;
        refreshNotification();
    }

    /**
     * A non-static inner class so it can call the enclosing service's refreshNotification; the
     * delete intent from buildNotification fires it when the notification is dismissed.
     */
    public final class DeletedReceiver extends BroadcastReceiver {

        /**
         * The same action string is used by the filter in onCreate and by the PendingIntent in
         * buildNotification.
         */
        static final String ACTION_NOTIFICATION_DELETED =
                "ora.lib.toolbar.service.NOTIFICATION_DELETED";

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Any other action that reaches this receiver is ignored.
            if (!ACTION_NOTIFICATION_DELETED.equals(intent.getAction())) {
                return;
            }

            // Tracking
            AnalyticsTracker.getInstance().trackEvent("OTH_ToolbarDeleted", null);
            boolean restartWhenDismissed = RemoteConfigManager2.getInstance().getBoolean(
                    "app", "RestartToolbarWhenDismiss", false);
            // Re-shows the notification only when the remote flag is on; it defaults to off.
            if (restartWhenDismissed) {
                refreshNotification();
            }
        }
    }

}
