package reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.NotificationInfo;
import app.notification.reminder.BaseRemindItem;
import app.remoteconfig.RemoteConfigManager2;
import browser.web.file.ora.R;

/**
 * Reminds to look at the battery, under the battery switch of the notification settings.
 */
public final class BatteryRemindItem extends BaseRemindItem {

    public BatteryRemindItem(Context context, boolean isSingleTimeNotify) {
        super(context, isSingleTimeNotify);
    }

    /** The stored user choice wins; remote config gives the default (the settings screen reads the same). */
    public static boolean isBatteryReminderEnabled(Context context) {
        boolean defaultEnabled = RemoteConfigManager2.getInstance().getBoolean("notify", "IsBatteryNotificationEnabled", false);
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getBoolean("remind_battery_info_enabled", defaultEnabled) : defaultEnabled;
    }

    @Override
    public int getNotificationId() {
        return 191122;
    }

    @Override
    public String getTypeName() {
        return "Battery";
    }

    @Override
    public boolean isEnabled() {
        return isBatteryReminderEnabled(context);
    }

    @Override
    public long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_battery_time", 0) : 0;
    }

    @Override
    public void setLastRemindTime(long remindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong("last_remind_battery_time", remindTime).apply();
        }
    }

    @Override
    public NotificationInfo createSpec() {
        NotificationInfo spec = new NotificationInfo(context.getString(R.string.alerts_title_battery),
                context.getString(R.string.alerts_comment_battery));
        spec.message = context.getString(R.string.view);
        spec.iconRes = R.drawable.keep_img_noti_clean_logo;
        spec.smallIconRes = R.drawable.ic_notification_small;
        spec.title = "battery_info";
        return spec;
    }
}
