/*
 * Picks and posts reminder notifications through one process-wide instance, pacing them with
 * timestamps kept in the "notification_reminder" preferences. showRandomReminder checks the
 * agreement flag and the remote-configured interval, shuffles the candidate reminder items, keeps
 * those enabled by config and shows one at random. A shown item goes to recordSentNotification,
 * which saves the send time and cancels older reminders so that at most two ids stay tracked.
 * sendBatteryInfoNotification keeps its own interval and timestamp and runs its item through
 * runIfEligible.
 */
package notification;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;


import app.notification.reminder.AlertRemindItem;
import app.notification.reminder.BaseRemindItem;
import reminder.BatteryRemindItem;
import reminder.JunkCleanRemindItem;
import reminder.MediaCompressRemindItem;
import app.notification.reminder.JalriViaRemindItem;
import app.notification.reminder.RecentAppsRemindItem;
import app.notification.reminder.RemindItem;
import app.notification.reminder.ScreenshotCleanRemindItem;
import app.notification.reminder.SimilarPhotosRemindItem;
import app.notification.reminder.FenbeVexRemindItem;
import reminder.TargetSpecificRemindItem;
import app.notification.reminder.VideoCompressRemindItem;
import app.notification.reminder.WifiSecurityNotificationReminder;

import app.interstitial.CollectionUtils2;

import app.core3.Logger2;

import app.remoteconfig.RemoteConfigManager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.stream.Stream;

public final class NotificationReminder {

    public static final Logger2 LOG = Logger2.getLogger(NotificationReminder.class);
    /**
     * The instance holds only the application context, taken in the constructor, never the
     * caller's Activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile NotificationReminder instance;
    public final Context context;

    /**
     * Holds the notification ids of shown reminders, oldest first. recordSentNotification keeps it
     * at two entries with no duplicates.
     */
    public final LinkedList recentNotificationIds = new LinkedList<>();

    /** False once a news sync came back empty; the next sync sets it again. */
    public volatile boolean hasNews = true;

    public NotificationReminder(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads. Only the first caller's context is used; later ones are ignored.
     */
    public static NotificationReminder getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationReminder.class) {
                if (instance == null) {
                    instance = new NotificationReminder(context);
                }
            }
        }
        return instance;
    }

    public final void setHasNews(boolean hasNews) {
        this.hasNews = hasNews;
    }

    public final void cancelNotification(int id) {
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(id);
        }
    }

    /**
     * Updates last_remind_time, which showRandomReminder measures its interval from, then rotates
     * the id list. Example: with [A, B] and a new C, A is polled and cancelled and the list
     * becomes [B, C]. With [A, B] and a new A, A is polled but not cancelled, and the list becomes
     * [B, A].
     */
    public final void recordSentNotification(RemindItem remindItem) {
        LOG.debug("Send notification remind, type: " + remindItem);

        long now = System.currentTimeMillis();

        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_remind_time", now);
            editor.apply();
        }

        final LinkedList ids = recentNotificationIds;
        if (ids.size() >= 2) {
            Integer first = ((Integer) ids.poll());
            if (!Objects.equals(first, Integer.valueOf(remindItem.getNotificationId()))) {
                LOG.debug("Dismiss notification for : " + first);
                cancelNotification(first);
            }
        }

        // Removing before adding moves an id that is already tracked to the end as the newest, so
        // it never appears twice.
        ids.remove(Integer.valueOf(remindItem.getNotificationId()));
        ids.add(Integer.valueOf(remindItem.getNotificationId()));
    }

    public final void sendBatteryInfoNotification(int batteryStatus) {
        LOG.debug("==> sendBatteryInfoNotification, type: " + batteryStatus);

        // Holding the lock from the interval check to the timestamp write keeps two concurrent
        // calls from both passing the check.
        synchronized (NotificationReminder.this) {
            SharedPreferences bPref = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
            // A missing timestamp reads as -1, so the gap from now exceeds any interval and the
            // first call proceeds.
            long lastSendTimestampMs = bPref == null ? -1L : bPref.getLong("last_send_target_specific_notification_time", -1L);

            long timeInterval = RemoteConfigManager2.getInstance()
                    .getTime(3600000L, "app", "TargetSpecificNotificationInterval");
            long now = System.currentTimeMillis();

            // The default interval is 3600000 ms, one hour. A call exactly one interval after the
            // last send is still rejected.
            if (now - lastSendTimestampMs <= timeInterval) {
                return;
            }

            TargetSpecificRemindItem item = new TargetSpecificRemindItem(context, batteryStatus);
            Boolean ran = runIfEligible(item);

            // The time is stored only when the item was shown, so a disabled or failed attempt
            // does not start a new waiting period.
            if (ran) {
                SharedPreferences cPref = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = cPref == null ? null : cPref.edit();

                if (editor != null) {
                    editor.putLong("last_send_target_specific_notification_time", now);
                    editor.apply();
                }
            }
        }
    }

    /**
     * Items turned off in config are neither shown nor recorded. Otherwise the outcome is recorded
     * whether the show succeeded or not.
     */
    public static boolean runIfEligible(AlertRemindItem item) {
        if (item.isConfigEnabled()) {
            boolean shown = item.show();
            item.recordRemind(shown);
            return shown;
        }
        return false;
    }

    /**
     * forceSend skips only the interval check; the agreement flag and the per-item config filter
     * still apply.
     */
    public final void showRandomReminder(boolean forceSend) {
        Context appContext = context;

        SharedPreferences sharedPreferences = appContext.getSharedPreferences("main", Context.MODE_PRIVATE);
        if (sharedPreferences == null || !sharedPreferences.getBoolean("is_agreement_agreed", false)) {
            return;
        }

        List itemList = new ArrayList();
        long nowMs = System.currentTimeMillis();
        SharedPreferences bPref = appContext.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        long lastNotificationRemindTimestamp = bPref == null ? -1L :
                bPref.getLong("last_remind_time", -1L);

        long lastNotificationSentInterval = nowMs - lastNotificationRemindTimestamp;

        long interval = RemoteConfigManager2.getInstance().getTime(10800000L,
                "app", "NotificationRemindInterval");

        // The default interval is 10800000 ms, three hours. A reminder sent one hour ago gives a
        // gap of 3600000, which is positive and below the interval, so the send is held back. A
        // never-sent timestamp of -1, or a clock set back, gives a gap that fails one of the two
        // tests, so the send is not held back.
        boolean lessThanInterval = !forceSend && lastNotificationSentInterval > 0L
                && lastNotificationSentInterval < interval;

        // Within the interval, remind only when always_notify_remind is set
        if (lessThanInterval) {
            SharedPreferences sharedPref = appContext.getSharedPreferences("main", Context.MODE_PRIVATE);
            boolean forceRemind = false;
            if (sharedPref != null) {
                forceRemind = sharedPref.getBoolean("always_notify_remind", false);
            }

            if (forceRemind) {
                lessThanInterval = false;
            }
        }

        // In this branch itemList stays empty, so no item is chosen below and nothing is shown.
        if (lessThanInterval) {
            LOG.debug("Less than interval since last notification remind, interval: " + interval);
            LOG.debug("Try to show news");

        } else {
            itemList.addAll(Arrays.asList(new BaseRemindItem[]{
                    new JunkCleanRemindItem(appContext, true),
                    new MediaCompressRemindItem(appContext, true),
                    new SimilarPhotosRemindItem(appContext, true),
                    new ScreenshotCleanRemindItem(appContext, true),
                    new BatteryRemindItem(appContext, true),
                    new RecentAppsRemindItem(appContext, true),
                    new WifiSecurityNotificationReminder(appContext, true),
                    new JalriViaRemindItem(appContext, true),
                    new VideoCompressRemindItem(appContext, true),
                    new FenbeVexRemindItem(appContext, true)

            }));
        }

        // Shuffling first means the findFirst fallback below also picks a random item.
        Collections.shuffle(itemList);
        List filtered = new ArrayList();
        if (CollectionUtils2.isNotEmpty(itemList)) {
            for (Object elem : itemList) {
                RemindItem item = (RemindItem) elem;
                if (item.isConfigEnabled()) {
                    filtered.add(elem);
                }
            }
        }

        RemindItem item = null;
        // When no item passes its config check, always_notify_remind lets the first shuffled item
        // be shown anyway, even though its own config is off.
        if (filtered.isEmpty()) {
            SharedPreferences cfg = appContext.getSharedPreferences("main", Context.MODE_PRIVATE);
            boolean alwaysShow = false;
            if (cfg != null) {
                alwaysShow = cfg.getBoolean("always_notify_remind", false);
            }

            item = null;
            if (alwaysShow) {
                LOG.debug("Always show remind, pick one");
                Stream stream = itemList.stream();
                item = (RemindItem) stream.findFirst().orElse(null);
            }
        } else {
            int idx = new Random().nextInt(filtered.size());
            item = (RemindItem) filtered.get(idx);
        }

        if (item != null) {
            LOG.debug("Random choose : " + item.getTypeName());
            // Only a shown item updates last_remind_time and the id list; recordRemind gets the
            // outcome either way.
            boolean shown = item.show();
            item.recordRemind(shown);
            if (shown) {
                recordSentNotification(item);
            }
        }
    }
}
