/*
 * Builds and posts a one-off weather notification from values fixed at construction: a morning or
 * afternoon flag, a code used to look up a weather description, an icon index and three
 * temperatures. show() first checks that the app may post notifications and cancels any earlier
 * notification with the same fixed id. It then assembles the text, a tap intent to
 * LandingActivity, and collapsed and expanded custom views, posts the notification and logs an
 * analytics event. Remote config decides whether this reminder type is offered, and recordRemind
 * stores the time of the last success.
 */
package app.notification.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import compat.ColorResolver;
import app.model.NotificationInfo;
import app.remoteconfig.RemoteConfigManager2;
import app.weather2.WeatherUtils;

import browser.web.file.ora.R;

import java.util.Random;

import notification.NotificationHelper;

import ora.lib.main.ui.activity.LandingActivity;

public final class WeatherNotificationReminder implements RemindItem {
    public final boolean morning;
    /**
     * Passed to WeatherUtils.getWeatherDescription to get the text inserted into the comment
     * string.
     */
    public final int cityCode;
    public final int iconIndex;
    public final float tempMax;
    public final float tempMin;
    public final Context context;
    public final float tempNow;

    public WeatherNotificationReminder(Context context, boolean morning, int cityCode, int iconIndex, float tempMax, float tempMin, float tempNow) {
        // Keeps only the application context, so the reminder does not hold on to an Activity or
        // another short-lived context.
        this.context = context.getApplicationContext();
        this.morning = morning;
        this.cityCode = cityCode;
        this.iconIndex = iconIndex;
        this.tempMax = tempMax;
        this.tempMin = tempMin;
        this.tempNow = tempNow;
    }

    @Override
    public final boolean isConfigEnabled() {
        // Defaults to false, so the reminder stays off unless remote config sets
        // IsWeatherNotificationEnabled under notify.
        return RemoteConfigManager2.getInstance().getBoolean("notify", "IsWeatherNotificationEnabled", false);
    }

    @Override
    public final boolean isEnabled() {
        // The caller posts it only while the user's weather reminder is on.
        return true;
    }

    @Override
    public final boolean show() {
        boolean posted;
        // When the user has blocked notifications for the app, this returns false without
        // cancelling, posting or tracking anything.
        if (((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled()) {
            NotificationManager previousManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (previousManager != null) {
                previousManager.cancel(getNotificationId());
            }
            String title = this.morning ? context.getString(R.string.weather_remind_item_title_morning) : context.getString(R.string.weather_remind_item_title_afternoon);
            String weatherDescription = WeatherUtils.getWeatherDescription(this.cityCode, context);
            // Both comment templates take the weather description as their format argument; the
            // morning flag picks the template and the title.
            String comment = this.morning ? context.getString(R.string.weather_remind_item_comment_morning, weatherDescription) : context.getString(R.string.weather_remind_item_comment_afternoon, weatherDescription);
            NotificationInfo notificationInfo = new NotificationInfo(title, comment);
            notificationInfo.iconRes = R.drawable.keep_img_notification_weather;
            notificationInfo.smallIconRes = R.drawable.ic_notification_small_weather;
            // The title field is overwritten with the feature key "weather", which becomes the
            // to_feature extra; the visible title comes from the local string instead.
            notificationInfo.title = "weather";
            // Called before the builder below names the optimization_reminder_important channel.
            NotificationHelper.createOptimizeReminderChannel(context);
            Intent intent = new Intent(context.getApplicationContext(), LandingActivity.class);
            intent.setAction("jump_feature");
            intent.putExtra("from_ui", "Notification");
            intent.putExtra("to_feature", notificationInfo.title);
            // The params extra is added only when extras is non-null, so LandingActivity may get
            // the intent without it.
            Bundle bundle = notificationInfo.extras;
            if (bundle != null) {
                intent.putExtra("params", bundle);
            }
            // A random request code keeps each PendingIntent distinct.
            PendingIntent activity = PendingIntent.getActivity(context.getApplicationContext(), new Random().nextInt(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), "optimization_reminder_important");
            builder.setContentTitle(title);
            builder.setContentText(comment);
            builder.setSmallIcon(notificationInfo.smallIconRes);
            builder.setContentIntent(activity);
            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setColor(ColorResolver.getColor(context, R.color.colorPrimary));
            builder.setWhen(System.currentTimeMillis());
            // The collapsed layout becomes the normal content view, and the expanded layout serves
            // as both the big view and the heads-up view; both are filled with the same
            // temperatures and icon index.
            RemoteViews keepRemoteViews = NotificationHelper.createKeepRemoteViews(context, R.layout.keep_weather_notification_reminder, notificationInfo, tempMax, tempMin, tempNow, iconIndex);
            RemoteViews keepRemoteViews2 = NotificationHelper.createKeepRemoteViews(context, R.layout.keep_weather_notification_reminder_expanded, notificationInfo, tempMax, tempMin, tempNow, iconIndex);
            builder.setCustomContentView(keepRemoteViews);
            builder.setCustomBigContentView(keepRemoteViews2);
            builder.setCustomHeadsUpContentView(keepRemoteViews2);
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(getNotificationId(), builder.build());
                posted = true;
            } else {
                posted = false;
            }
            // The analytics event is logged only after notify was called, tagged with the type
            // name Weather.
            if (posted) {
                AnalyticsTracker.getInstance().trackEvent("notification_reminder", EventParams.of("content_type", getTypeName()));
            }
            return posted;
        }
        return false;
    }

    @Override
    public final int getNotificationId() {
        // Every instance uses this fixed id, so each show() replaces the earlier weather
        // notification instead of stacking a new one.
        return 250221;
    }

    @Override
    public final String getTypeName() {
        return "Weather";
    }

    @Override
    public final void recordRemind(boolean success) {
        if (success) {
            // Stores time since boot rather than wall-clock time, under last_remind_weather_time
            // in the notification_reminder preferences; a failed attempt leaves the stored value
            // unchanged.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putLong("last_remind_weather_time", elapsedRealtime);
                editor.apply();
            }
        }
    }
}
