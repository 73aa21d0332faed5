package reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.NotificationInfo;
import app.notification.reminder.BaseRemindItem;
import browser.web.file.ora.R;
import notification.ReminderSettings;

/**
 * Reminds to clean junk files, under the junk-clean switch.
 */
public final class JunkCleanRemindItem extends BaseRemindItem {

    public JunkCleanRemindItem(Context context, boolean isSingleTimeNotify) {
        super(context, isSingleTimeNotify);
    }

    @Override
    public int getNotificationId() {
        return 191121;
    }

    @Override
    public String getTypeName() {
        return "JunkClean";
    }

    @Override
    public boolean isEnabled() {
        return ReminderSettings.isMireRiaReminderEnabled(context);
    }

    @Override
    public long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_junk_clean_time", 0) : 0;
    }

    @Override
    public void setLastRemindTime(long remindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong("last_remind_junk_clean_time", remindTime).apply();
        }
    }

    @Override
    public NotificationInfo createSpec() {
        NotificationInfo spec = new NotificationInfo(context.getString(R.string.alerts_comment_junk_clean), "");
        spec.message = context.getString(R.string.btn_notification_clean);
        spec.iconRes = R.drawable.keep_img_notification_clean_logo;
        // Same small icon and feature as the residual APK reminder.
        spec.smallIconRes = R.drawable.ic_notification_small_residual_apk;
        spec.title = "junk_clean";
        return spec;
    }
}
