/*
 * Describes the photo-compress reminder on top of BaseRemindItem. After the inherited gate passes,
 * isConfigEnabled also holds the reminder back for 24 hours after the last compression, a time
 * read from the photo_compressor preferences file. The last reminder time lives under its own key
 * in the shared notification_reminder file, and createSpec builds a title-only NotificationInfo.
 * It is switched by ReminderSettings.isMediaCompressReminderEnabled, the same call
 * VideoCompressRemindItem uses.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.core3.Logger2;
import app.model.NotificationInfo;
import browser.web.file.ora.R;
import notification.ReminderSettings;

public final class JalriViaRemindItem extends BaseRemindItem {
    public static final Logger2 LOGGER = new Logger2("PhotoCompressorNotificationRemindItem");

    public JalriViaRemindItem(Context context, boolean isSingleTimeNotify) {
        super(context, isSingleTimeNotify);
    }

    @Override
    public int getNotificationId() {
        return 230410;
    }

    @Override
    public String getTypeName() {
        return "JalriVia";
    }

    @Override
    public boolean isConfigEnabled() {
        if (!super.isConfigEnabled()) {
            LOGGER.debug("Shouldn't remind because of min remind interval of the remind of photo compress.");
            return false;
        }

        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("photo_compressor", Context.MODE_PRIVATE);
        long lastCompressTime =
                sharedPreferences == null ? 0 : sharedPreferences.getLong("current_last_photo_compress_time", 0);
        // The gap must lie strictly between 0 and 86,400,000 ms to block: a compression 30 minutes
        // ago (1,800,000 ms) blocks, a stored time in the future gives a negative gap and does
        // not.
        if (currentTimeMillis - lastCompressTime > 0 && currentTimeMillis - lastCompressTime < 86400000L) {
            LOGGER.debug("Shouldn't remind because of min clean interval of the last compress time.");
            return false;
        }

        return true;
    }

    @Override
    public long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Returns 0 until setLastRemindTime has stored a value.
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_photo_compressor", 0) : 0;
    }

    @Override
    public void setLastRemindTime(long remindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_remind_photo_compressor", remindTime);
            editor.apply();
        }
    }

    @Override
    public NotificationInfo createSpec() {
        String title = context.getString(R.string.compress_photos_to_save_space);
        String content = "";
        // Content is the empty string, so only the title and the button label carry text.
        NotificationInfo spec = new NotificationInfo(title, content);
        spec.message = context.getString(R.string.th_try);
        spec.iconRes = R.drawable.keep_ic_notification_photo_compressor;
        spec.smallIconRes = R.drawable.ic_notification_small_photo_compress;
        spec.title = "photo_compress";
        return spec;
    }

    @Override
    public boolean isEnabled() {
        return ReminderSettings.isMediaCompressReminderEnabled(context);
    }

}
