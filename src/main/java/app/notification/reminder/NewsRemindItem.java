/*
 * Posts a news notification directly through NotificationManager, implementing RemindItem without
 * a BaseRemindItem parent. The caller supplies a title, an optional picture and a content URL.
 * show builds and posts the notification, and tapping it opens LandingActivity with the URL inside
 * a params bundle. isConfigEnabled depends only on a remote config flag, and isEnabled always
 * returns true. recordRemind stores the show time in the shared notification_reminder file.
 */
package app.notification.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.core3.Logger2;
import app.remoteconfig.RemoteConfigManager2;
import browser.web.file.ora.R;
import notification.NotificationHelper;
import text.HtmlBuilder;
import compat.ColorResolver;

import java.util.Random;

import ora.lib.main.ui.activity.LandingActivity;

public final class NewsRemindItem implements RemindItem {
    static {
        Logger2.createLogger(NewsRemindItem.class);
    }

    public final Bitmap icon;
    public final String title;
    public final Context context;
    public final String contentUrl;

    public NewsRemindItem(Context context, String title, Bitmap icon, String contentUrl) {
        // Holds the application context rather than the caller's, so keeping this item does not
        // retain an activity.
        this.context = context.getApplicationContext();
        this.title = title;
        this.icon = icon;
        this.contentUrl = contentUrl;
    }

    @Override
    public int getNotificationId() {
        return 250222;
    }

    @Override
    public String getTypeName() {
        return "NewsRemind";
    }

    @Override
    public boolean isConfigEnabled() {
        RemoteConfigManager2 remoteConfigManager = RemoteConfigManager2.getInstance();
        // false is passed as the fallback, so without the remote flag set the news reminder stays
        // off.
        return remoteConfigManager.getBoolean("notify", "IsNewsNotificationEnabled", false);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean show() {
        // If the user has turned off notifications for the app, show returns false before anything
        // is built or cancelled.
        boolean isNotifyEnabled =
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
        if (!isNotifyEnabled) {
            return false;
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // 清除之前的通知
            notificationManager.cancel(250222);
        }

        // 0x1F525 lies beyond the Basic Multilingual Plane, so Character.toChars yields a
        // surrogate pair of two chars that String joins into one emoji.
        String emojiCodePoint = new String(Character.toChars(0x1F525));
        String msg = HtmlBuilder.newBuilder(emojiCodePoint).append(context.getString(R.string.news_remind_item_title)).toString();
        Bundle extras = new Bundle();
        extras.putString("intent_key_content_url", contentUrl);

        // Runs before notify: on Android 8 and later, a notification posted to a channel that does
        // not exist is not shown.
        NotificationHelper.createOptimizeReminderChannel(context);

        Intent intent = new Intent(context.getApplicationContext(), LandingActivity.class);
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "Notification");
        intent.putExtra("to_feature", "news_remind");
        intent.putExtra("params", extras);
        // A random request code keeps this PendingIntent from matching and overwriting an earlier
        // one with the same intent; FLAG_IMMUTABLE is required on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), new Random().nextInt(),
                intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = "optimization_reminder_important";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), channelId);
        // The fixed emoji headline becomes the notification title, and the caller's title becomes
        // the body text.
        builder.setContentTitle(msg);
        builder.setContentText(title);
        builder.setSmallIcon(R.drawable.ic_notification_small);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // VISIBILITY_SECRET hides the notification entirely on a secure lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        builder.setColor(ColorResolver.getColor(context, R.color.colorPrimary));
        builder.setWhen(System.currentTimeMillis());
        // With no picture the notification uses the default style; otherwise the bitmap is shown
        // expanded, and from Android 12 also while collapsed.
        if (icon != null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(this.icon);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                style.showBigPictureWhenCollapsed(true);
            }
            builder.setStyle(style);
        }

        Notification notification = builder.build();
        NotificationManager notifyManager =
                (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean isShow = false;
        if (notifyManager != null) {
            notifyManager.notify(getNotificationId(), notification);
            isShow = true;
        }

        // The analytics event fires only when notify was actually called.
        if (isShow) {
            AnalyticsTracker.getInstance().trackEvent("notification_reminder", EventParams.of("content_type", getTypeName()));
        }
        return isShow;
    }

    @Override
    public void recordRemind(boolean isShow) {
        if (isShow) {
            // elapsedRealtime counts from boot and restarts at each reboot, so this value is not
            // on the same scale as System.currentTimeMillis.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putLong("last_remind_news_time", elapsedRealtime);
                editor.apply();
            }
        }
    }

}
