/*
 * Registers the reminder notification channel on Android 8 and later, and fills custom RemoteViews
 * layouts for notifications from a NotificationInfo. The channel comes from
 * ReminderChannelFactory, with badges turned off before it is registered. Both RemoteViews
 * builders fill the title, content and icons by the same rules, and hide a text view when its
 * string is null or empty instead of showing it blank. createBaseRemoteViews then sets the action
 * button and the icon frame, while createKeepRemoteViews adds temperatures and a weather icon.
 * Each layout passed in must contain the view ids its builder sets.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import browser.web.file.ora.R;


import app.device.LocaleFormatter;

import app.weather2.WeatherUtils;


import app.interstitial.AppEnabledSettings;

import app.remoteconfig.RemoteConfigManager2;

import app.model.NotificationInfo;

public final class NotificationHelper {

    // =========================================================================
    // Android 8
    // =========================================================================

    public static void createOptimizeReminderChannel(Context context) {
        // Channels exist only from API 26. Older versions post notifications without one, so there
        // is nothing to create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With no notification service the channel is skipped silently rather than failing.
        if (notificationManager == null) {
            return;
        }

        NotificationChannel channel =
                ReminderChannelFactory.createReminderChannel(context.getString(R.string.channel_name_optimize_reminder));
        // The badge setting must be applied before createNotificationChannel, because once a
        // channel exists the system keeps the user-facing behaviour it was created with.
        channel.setShowBadge(false);
        notificationManager.createNotificationChannel(channel);
    }

    public static RemoteViews createBaseRemoteViews(int layoutRes, Context context, NotificationInfo info) {
        RemoteViews baseRemoteViews = new RemoteViews(context.getApplicationContext().getPackageName(), layoutRes);
        if (!TextUtils.isEmpty(info.label)) {
            baseRemoteViews.setTextViewText(R.id.tv_title, info.label);
        } else {
            baseRemoteViews.setViewVisibility(R.id.tv_title, View.GONE);
        }

        if (!TextUtils.isEmpty(info.description)) {
            baseRemoteViews.setTextViewText(R.id.tv_content, info.description);
        } else {
            baseRemoteViews.setViewVisibility(R.id.tv_content, View.GONE);
        }

        // A bitmap icon takes priority; iconRes is used only when icon is null.
        if (info.icon != null) {
            baseRemoteViews.setImageViewBitmap(R.id.iv_logo, info.icon);
        } else {
            baseRemoteViews.setImageViewResource(R.id.iv_logo, info.iconRes);
        }

        // With no large icon, iv_sub_logo keeps whatever image the layout defines.
        if (info.largeIcon != null) {
            baseRemoteViews.setImageViewBitmap(R.id.iv_sub_logo, info.largeIcon);
        }

        if (!TextUtils.isEmpty(info.message)) {
            baseRemoteViews.setTextViewText(R.id.btn_action, info.message);
        } else {
            // An empty message hides the whole fl_action container, not just btn_action.
            baseRemoteViews.setViewVisibility(R.id.fl_action, View.GONE);
        }

        // Below Android 12 the icon frame is always visible. From 12 on, the remote flag
        // ShowIconInRemindNotification (default true) decides, so an API 31 device with the flag
        // off gets fl_icon set to GONE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                RemoteConfigManager2.getInstance().getBoolean("notify", "ShowIconInRemindNotification", true)) {
            baseRemoteViews.setViewVisibility(R.id.fl_icon, View.VISIBLE);
        } else {
            baseRemoteViews.setViewVisibility(R.id.fl_icon, View.GONE);
        }
        return baseRemoteViews;
    }

    /**
     * The first four steps repeat createBaseRemoteViews, so a change to the title, content or icon
     * rules has to be made in both.
     */
    public static RemoteViews createKeepRemoteViews(Context context, int layoutRes,
                                                    NotificationInfo notifyInfo, float weatherCurrTemp,
                                                    float temperatureOfDayMin,
                                                    float temperatureOfDayMax, int weatherConditionCode) {

        RemoteViews remoteViews = new RemoteViews(context.getApplicationContext().getPackageName(), layoutRes);
        if (!TextUtils.isEmpty(notifyInfo.label)) {
            remoteViews.setTextViewText(R.id.tv_title, notifyInfo.label);
        } else {
            remoteViews.setViewVisibility(R.id.tv_title, View.GONE);
        }

        if (!TextUtils.isEmpty(notifyInfo.description)) {
            remoteViews.setTextViewText(R.id.tv_content, notifyInfo.description);
        } else {
            remoteViews.setViewVisibility(R.id.tv_content, View.GONE);
        }

        if (notifyInfo.icon != null) {
            remoteViews.setImageViewBitmap(R.id.iv_logo, notifyInfo.icon);
        } else {
            remoteViews.setImageViewResource(R.id.iv_logo, notifyInfo.iconRes);
        }

        if (notifyInfo.largeIcon != null) {
            remoteViews.setImageViewBitmap(R.id.iv_sub_logo, notifyInfo.largeIcon);
        }

        remoteViews.setTextViewText(R.id.keep_tv_upper, AppEnabledSettings.formatTemperature(context, weatherCurrTemp));
        // The lower line is the day's maximum, a slash, then the minimum, each formatted by
        // formatTemperature.
        String lowerStr = String.format(LocaleFormatter.getLocale(), "%s/%s", AppEnabledSettings.formatTemperature(context, temperatureOfDayMax), AppEnabledSettings.formatTemperature(context, temperatureOfDayMin));
        remoteViews.setTextViewText(R.id.keep_tv_lower, lowerStr);
        remoteViews.setImageViewResource(R.id.keep_iv_icon,
                WeatherUtils.getWeatherIconRes(weatherConditionCode));

        return remoteViews;
    }
}
