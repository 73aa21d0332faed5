/*
 * Describes the video-compress reminder on top of BaseRemindItem. After the inherited gate,
 * isConfigEnabled blocks the reminder for 24 hours after the user last entered video compression,
 * a time read from the video_compress preferences file. Each refusal is logged. The last reminder
 * time is kept under its own key in the shared notification_reminder file. createSpec builds a
 * plain-text title with a Try button.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.core3.Logger2;
import app.model.NotificationInfo;
import browser.web.file.ora.R;
import notification.ReminderSettings;

/**
 * Reminds about video compression. It shares the media-compress switch with
 * JalriViaRemindItem.
 */
public final class VideoCompressRemindItem extends BaseRemindItem {
    public static final Logger2 LOGGER = new Logger2("VideoCompressorNotificationRemindItem");

    public VideoCompressRemindItem(Context context, boolean isSingleTimeNotify) {
        super(context, isSingleTimeNotify);
    }

    @Override
    public int getNotificationId() {
        // Fixed id, distinct from the other reminders here, including the photo-compress one, so
        // the two notifications don't replace each other.
        return 230409;
    }

    @Override
    public String getTypeName() {
        return "VideoCompress";
    }

    @Override
    public boolean isConfigEnabled() {
        if (!super.isConfigEnabled()) {
            LOGGER.debug("Shouldn't remind because of min remind interval of the remind of video compress.");
            return false;
        }

        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("video_compress", Context.MODE_PRIVATE);
        // An absent file or key reads as 0, making the gap far larger than one day.
        long lastEntryTime = sharedPreferences == null ? 0 : sharedPreferences.getLong("last_enter_video_compress_time", 0);
        // Blocks only when the gap is positive and under 86,400,000 ms: entered 12 hours ago
        // (43,200,000 ms) blocks, while a stored time later than now gives a negative gap and does
        // not.
        if (currentTimeMillis - lastEntryTime > 0 && currentTimeMillis - lastEntryTime < 86400000L) {
            LOGGER.debug("Shouldn't remind because of min clean interval of the last entered video compress.");
            return false;
        }

        return true;
    }

    @Override
    public long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Returns 0 when no reminder was recorded yet.
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_video_compressor", 0) : 0;
    }

    @Override
    public void setLastRemindTime(long remindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_remind_video_compressor", remindTime);
            editor.apply();
        }
    }

    @Override
    public NotificationInfo createSpec() {
        String title = context.getString(R.string.desc_video_compress);
        String content = "";
        // Content is the empty string; the description resource serves as the title.
        NotificationInfo spec = new NotificationInfo(title, content);
        spec.message = context.getString(R.string.th_try);
        spec.iconRes = R.drawable.keep_ic_notification_video_compressor;
        spec.smallIconRes = R.drawable.ic_notification_small_video_compress;
        spec.title = "video_compress";
        return spec;
    }

    @Override
    public boolean isEnabled() {
        // Also read by JalriViaRemindItem, so both reminders turn on or off together.
        return ReminderSettings.isMediaCompressReminderEnabled(context);
    }

}
