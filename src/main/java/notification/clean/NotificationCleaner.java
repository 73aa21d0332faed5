package notification.clean;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.core3.Logger2;

import app.packages2.PackageIconSet;
import app.packages2.RecentPackage;

import browser.web.file.ora.R;

import cleanerdb.ConfigCursor;

import telsara.TelsaRaUtils;
import app.telsara.business.StorageFactory;
import cleanerlogic.SummaryLoader;

import telsara.TelsaRaAllCompleteEvent;
import telsara.TelsaRaCompleteEvent;
import telsara.TelsaRaDisabledEvent;
import telsara.TelsaRaEnabledEvent;
import telsara.NotificationInterceptedEvent;


import compat.ColorResolver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import notification.listener.NotificationListener;

import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;

import org.greenrobot.eventbus.ThreadMode;

import jallatro.SamsungRom;

/**
 * Intercepts clearable notifications that are not from a foreground service. It stores them,
 * cancels them and keeps a foreground summary of the count.
 */
public final class NotificationCleaner implements NotificationListener {

    public static final Logger2 logger;
    /**
     * Static count from the last summary. onNotificationPosted stops forwarding at 500 or more.
     * onCreate resets it.
     */
    public static int junkCount;

    static {
        var simpleName = NotificationCleaner.class.getSimpleName();
        logger = new Logger2(simpleName);
    }

    public NotificationListenerService service;
    public Handler workerHandler;
    public Handler uiHandler;
    public List<RecentPackage> notifications;
    public RemoteViews remoteViews;
    /**
     * Volatile because the worker thread writes it and the main thread reads it in updateSummary.
     */
    public volatile PackageIconSet summary;
    public StorageFactory storage;

    // Message codes: 0 canceled, 1 posted, 2 refresh, 3 reload
    public final Handler.Callback workerCallback = new Handler.Callback() {

        @Override
        public final boolean handleMessage(final Message msg) {
            // Runs on the worker thread. Database access and summary loading happen here, and
            // results go to uiHandler.
            switch (msg.what) {
                case 1: {
                    logger.debug("Worker Thread received NOTIFICATION_POSTED");
                    var notification = (StatusBarNotification) msg.obj;
                    // Only intercepted notifications are forwarded. The summary is reloaded first,
                    // so the UI redraw already includes the new entry.
                    if (NotificationCleaner.this.shouldIntercept(NotificationCleaner.this,
                            notification)) {
                        summary = SummaryLoader.load(service);
                        uiHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
                    }
                    return true;
                }

                case 2: {
                    logger.debug("Worker Thread received NOTIFICATION_REFRESH");
                    try {
                        var currentNotifications = NotificationCleaner.this.service.getActiveNotifications();
                        // With nothing active, break skips the summary reload, and the method
                        // still returns true.
                        if (currentNotifications == null || currentNotifications.length <= 0) {
                            break;
                        }

                        for (var currentNotification : currentNotifications) {
                            if (NotificationCleaner.this.shouldIntercept(NotificationCleaner.this, currentNotification)) {
                                // Messages on one looper keep their order. All the cancels
                                // therefore run before the refresh redraw queued below.
                                uiHandler.obtainMessage(0, currentNotification).sendToTarget();
                            }
                        }
                        summary = SummaryLoader.load(service);
                        uiHandler.obtainMessage(2).sendToTarget();
                    } catch (Exception e) {
                        // Failures are only logged, and the message still counts as handled.
                        logger.error("Failed to get active notifications", e);
                    }
                    return true;
                }

                case 3: {
                    // Reload skips the scan of active notifications and only rebuilds the summary.
                    summary = SummaryLoader.load(service);
                    uiHandler.obtainMessage(msg.what).sendToTarget();
                    return true;
                }

                default:
                    return true;
            }

            return true;
        }
    };

    public final UiMessageCallback uiCallback = new UiMessageCallback(this);

    /**
     * Decides interception and, when it intercepts, records the notification and its content
     * intent. It is static, so the cleaner is passed explicitly.
     */
    public static boolean shouldIntercept(final NotificationCleaner notificationCleaner,
                                          final StatusBarNotification statusBarNotification) {
        final var storage = notificationCleaner.storage;
        var notification = statusBarNotification.getNotification();

        var isInterceptThisNotification = true;
        // Non-clearable notifications, null notifications and foreground-service notifications are
        // never intercepted.
        if (!statusBarNotification.isClearable()
                || notification == null
                || (notification.flags & Notification.FLAG_FOREGROUND_SERVICE) == Notification.FLAG_FOREGROUND_SERVICE) {
            StorageFactory.logger.debug("No intercept due to not able to clear or foreground");
            isInterceptThisNotification = false;

        } else {
            var packageName = statusBarNotification.getPackageName();
            ConfigCursor config = null;
            try {
                // Looks up the package's row in notification_clean_config. Only the first match is
                // read.
                var cursor = storage.configDao.dbHelper.getReadableDatabase()
                        .query("notification_clean_config", null, "package_name=?",
                                new String[]{packageName}, null, null, null, null);
                config = new ConfigCursor(cursor);
                if (config.moveToFirst()) {
                    var interceptType = config.cursor.getInt(config.interceptTypeIndex);
                    // Any value other than 1 disables interception for this package.
                    if (interceptType == 1) {
                        StorageFactory.logger.debug("Intercept due to InterceptType: 1 in db");
                    } else {
                        StorageFactory.logger.debug("No Intercept due to InterceptType: 0 in db");
                        isInterceptThisNotification = false;
                    }
                } else {
                    StorageFactory.logger.debug("No info in db");
                    // With no row, the package's default config decides, again with 1 meaning
                    // intercept.
                    var isAnyRestricted = storage.getDefaultConfig(packageName).interceptType == 1;
                    if (!isAnyRestricted) {
                        isInterceptThisNotification = false;
                    }
                }
            } finally {
                // The cursor is closed even if reading throws. config stays null if the query
                // itself throws.
                if (config != null) {
                    config.close();
                }
            }
        }

        if (!isInterceptThisNotification) {
            logger.debug("Notification should not be intercepted, package: " + statusBarNotification.getPackageName());
            return false;
        } else {
            logger.debug("Intercepting this notification, package: " + statusBarNotification.getPackageName());

            // Saving is best-effort. A failure is logged, but the method still returns true and
            // the notification is still cancelled.
            try {
                var title = (String) null;
                var text = (String) null;
                var extraNotification = statusBarNotification.getNotification();
                var packageName = statusBarNotification.getPackageName();
                var notificationTitle = extraNotification.extras.getCharSequence("android.title");
                if (notificationTitle != null) {
                    title = notificationTitle.toString();
                }

                var notificationText = extraNotification.extras.getCharSequence("android.text");
                if (notificationText != null) {
                    text = notificationText.toString();
                }

                var id = statusBarNotification.getId();
                var postTime = statusBarNotification.getPostTime();
                // A missing or empty title is replaced by the localized default.
                if (TextUtils.isEmpty(title)) {
                    title = notificationCleaner.service.getString(R.string.desc_default_noti_title);
                }

                int notificationId = notificationCleaner.storage.saveNotification(id, postTime,
                        packageName, title, text);
                logger.debug("New notification id: " + notificationId);
                if (extraNotification.contentIntent != null) {
                    var key = packageName + "://notificationId:" + notificationId;
                    notificationCleaner.storage.pendingIntents.put(key, extraNotification.contentIntent);
                }

                EventBus.getDefault().post(new NotificationInterceptedEvent());
            } catch (Exception e) {
                logger.error(null, e);
            }

            return true;
        }
    }

    @Override
    public final void onListenerConnected(final NotificationListenerService listener) {
        logger.debug("==> onListenerConnected");
        var sharedPrefs = listener.getSharedPreferences("notification_clean",
                Context.MODE_PRIVATE);
        // One-shot flag. It is reset to false below on every connect, whether it was set or not.
        if (sharedPrefs != null && sharedPrefs.getBoolean("should_jump_notification_list",
                false)) {
            var secondaryStorage = StorageFactory.getInstance(listener);
            secondaryStorage.enableTelsaRa();
            var startActivity = new Intent(listener, TelsaRaMainActivity.class);

            // Required because the activity is started from a service, not an activity.
            startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity.putExtra("remind_open_success", true);
            listener.startActivity(startActivity);
        }

        var pref = listener.getSharedPreferences("notification_clean",
                Context.MODE_PRIVATE);
        var editor = pref == null ? null : pref.edit();
        if (editor != null) {
            editor.putBoolean("should_jump_notification_list", false);
            editor.apply();
        }

        if (TelsaRaUtils.isEnabled(StorageFactory.getInstance(listener).context)) {
            // A refresh scans every active notification, not only new posts.
            workerHandler.obtainMessage(2).sendToTarget();
        }

        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDestroy(final NotificationListenerService listener) {
        logger.debug("==> onDestroy");
        service.stopForeground(true);
        workerHandler.getLooper().quitSafely();

        var sharedPrefs = listener.getSharedPreferences("notification_clean",
                Context.MODE_PRIVATE);
        var editor = sharedPrefs == null ? null : sharedPrefs.edit();
        if (editor != null) {
            // onListenerDisconnected sets the same flag.
            editor.putBoolean("should_auto_guide_notification_clean", true);
            editor.apply();
        }
    }

    @Override
    public final void onNotificationPosted(final StatusBarNotification sbn) {
        // Posts are dropped while cleaning is disabled or once junkCount reaches 500. Heavy work
        // goes to the worker thread.
        if (TelsaRaUtils.isEnabled(StorageFactory.getInstance(service).context) && junkCount < 500) {
            workerHandler.obtainMessage(1, sbn).sendToTarget();
        }
    }

    @Override
    public final void onCreate(final NotificationListenerService listener) {
        service = listener;
        logger.debug("==> onCreate");
        // Database reads and summary loading run on this thread, off the main looper.
        var handlerThread = new HandlerThread("WorkerThread");
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper(), workerCallback);
        uiHandler = new Handler(Looper.getMainLooper(), uiCallback);
        notifications = new ArrayList<>();
        junkCount = 0;
        remoteViews = new RemoteViews(service.getPackageName(),
                R.layout.keep_service_notification_clean);
        storage = StorageFactory.getInstance(service);
        // Notification channels exist only from API 26, so no channel is created on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without a manager only the channel is skipped, since everything else is already set
            // up.
            if (notificationManager == null) {
                return;
            }

            var channel = ChannelFactory.createChannel(
                    listener.getString(R.string.channel_name_notification_clean));

            channel.setSound(null, null);
            channel.enableVibration(false);
            // Creating an existing channel id again is allowed and does not reset the user's
            // settings.
            notificationManager.createNotificationChannel(channel);
        }

    }

    @Override
    public final void onListenerDisconnected(final NotificationListenerService listener) {
        logger.debug("==> onListenerDisconnected");
        // Mirrors the guarded register in onListenerConnected.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        var sharedPrefs = listener.getSharedPreferences("notification_clean",
                Context.MODE_PRIVATE);
        var editor = sharedPrefs == null ? null : sharedPrefs.edit();
        if (editor != null) {
            editor.putBoolean("should_auto_guide_notification_clean", true);
            editor.apply();
        }

        service.stopForeground(true);
    }

    public final void cancelNotification(final StatusBarNotification sbn) {
        try {
            service.cancelNotification(sbn.getKey());
        } catch (SecurityException e) {
            String message = "Failed to cancel notification " + sbn.getId();
            logger.error(message, e);
        }
    }

    /**
     * Runs on the main thread. Does nothing until the worker has loaded a summary at least once.
     */
    public final void updateSummary() {
        logger.debug("load junk notifications summary to update notification");
        if (summary != null) {
            // This count feeds the 500 limit in onNotificationPosted.
            junkCount = summary.count;
            notifications = summary.entries;
            var icons = summary.bitmaps;

            if (icons != null) {
                try {
                    // Slots 1 to 3 show up to three icons and clear unused slots. For example, two
                    // icons fill slots 1 and 2 and clear slot 3.
                    remoteViews.setImageViewBitmap(R.id.iv_icon_1, !icons.isEmpty() ? icons.get(0) : null);
                    remoteViews.setImageViewBitmap(R.id.iv_icon_2, icons.size() >= 2 ? icons.get(1) : null);
                    remoteViews.setImageViewBitmap(R.id.iv_icon_3, icons.size() >= 3 ? icons.get(2) : null);
                    // With four or more icons, slot 4 shows the "more" image instead of a fourth
                    // icon.
                    if (icons.size() >= 4) {
                        remoteViews.setImageViewResource(R.id.iv_icon_4,
                                R.drawable.keep_img_noti_clean_notification_more);
                    } else {
                        remoteViews.setImageViewBitmap(R.id.iv_icon_4, null);
                    }
                } catch (Exception e) {
                    logger.error(null, e);
                }
            }

            if ((notifications == null || notifications.isEmpty())) {
                service.stopForeground(true);
            } else {
                // The logo is hidden on API 31 and later.
                remoteViews.setViewVisibility(R.id.iv_logo,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? View.GONE : View.VISIBLE);
                remoteViews.setImageViewResource(R.id.iv_logo,
                        R.drawable.keep_img_noti_clean_logo);
                remoteViews.setTextColor(R.id.tv_desc, ColorResolver.getColor(service,
                        R.color.th_dialog_title_text));
                remoteViews.setTextViewText(R.id.tv_desc,
                        service.getString(R.string.desc_noti_title));
                remoteViews.setTextColor(R.id.tv_count, 0xFFFA7055);
                remoteViews.setTextViewText(R.id.tv_count,
                        String.valueOf(junkCount));

                var intent = new Intent(service, LandingActivity.class);
                intent.setAction("jump_feature");
                intent.putExtra("from_ui", "NotificationCleanerToolbar");
                intent.putExtra("to_feature", "notification_cleaner");
                // A random request code per update. FLAG_IMMUTABLE or FLAG_MUTABLE is required
                // from API 31.
                int requestCode = new Random().nextInt();
                var contentIntent = PendingIntent.getActivity(service, requestCode, intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                // The channel id must match the channel created in onCreate.
                var builder = new NotificationCompat.Builder(service, "notification_clean");
                remoteViews.setOnClickPendingIntent(R.id.btn_noti_clean, contentIntent);
                builder.setCustomContentView(remoteViews);
                builder.setSmallIcon(R.drawable.ic_notification_small_notification_clean);
                builder.setContentIntent(contentIntent);
                builder.setWhen(System.currentTimeMillis());
                builder.setSound(null);
                builder.setOngoing(true);
                builder.setPriority(2);
                if (SamsungRom.isSamsung()) {
                    builder.setCustomHeadsUpContentView(remoteViews);
                }

                // A fixed id, so each update replaces the previous summary notification.
                service.startForeground(180725, builder.build());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaAllComplete(final TelsaRaAllCompleteEvent event) {
        logger.debug("Receive Notification MireRia All Event");
        // Both clean-complete events trigger a reload, not a full refresh.
        workerHandler.obtainMessage(3).sendToTarget();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaComplete(final TelsaRaCompleteEvent event) {
        logger.debug("Receive Notification MireRia Event");
        workerHandler.obtainMessage(3).sendToTarget();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaDisabled(final TelsaRaDisabledEvent event) {
        logger.debug("Receive Disabled Event");
        // Disabling removes the summary notification. Stored notifications are untouched here.
        service.stopForeground(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaEnabled(final TelsaRaEnabledEvent event) {
        logger.debug("Receive Enabled Event");
        // Enabling triggers a full refresh of active notifications.
        workerHandler.obtainMessage(2).sendToTarget();
    }
}
