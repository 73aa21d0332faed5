package reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.NotificationInfo;
import app.notification.reminder.BaseRemindItem;
import browser.web.file.ora.R;
import notification.ReminderSettings;

/**
 * Reminds to compress photos, under the media-compress switch.
 */
public final class MediaCompressRemindItem extends BaseRemindItem {

    public MediaCompressRemindItem(Context context, boolean isSingleTimeNotify) {
        super(context, isSingleTimeNotify);
    }

    @Override
    public int getNotificationId() {
        return 230227;
    }

    @Override
    public String getTypeName() {
        return "MediaCompress";
    }

    @Override
    public boolean isEnabled() {
        return ReminderSettings.isMediaCompressReminderEnabled(context);
    }

    @Override
    public long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_media_compress_time", 0) : 0;
    }

    @Override
    public void setLastRemindTime(long remindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong("last_remind_media_compress_time", remindTime).apply();
        }
    }

    @Override
    public NotificationInfo createSpec() {
        NotificationInfo spec = new NotificationInfo(context.getString(R.string.compress_photos_to_save_space),
                context.getString(R.string.alerts_comment_media_compress));
        spec.message = context.getString(R.string.btn_notification_check);
        spec.iconRes = R.drawable.keep_ic_notification_photo_compressor;
        spec.smallIconRes = R.drawable.ic_notification_small_photo_compress;
        spec.title = "photo_compress";
        return spec;
    }
}
