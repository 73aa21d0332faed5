/*
 * Describes the similar-photos reminder on top of BaseRemindItem. isConfigEnabled first applies
 * the inherited gate and logs if it refuses. It then blocks the reminder for 24 hours after the
 * user last entered the similar-photos feature, a time read from the similar_photo preferences
 * file. The last reminder time is stored under its own key in the shared notification_reminder
 * file. createSpec builds an HTML-styled title with a Clean button.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import app.core3.Logger2;
import app.model.NotificationInfo;
import browser.web.file.ora.R;
import notification.ReminderSettings;

public final class SimilarPhotosRemindItem extends BaseRemindItem {
    public static final Logger2 LOGGER = new Logger2("SimilarPhotosNotificationRemindItem");

    public SimilarPhotosRemindItem(Context context, boolean isSingleTimeNotify) {
        super(context, isSingleTimeNotify);
    }

    @Override
    public int getNotificationId() {
        return 230309;
    }

    @Override
    public String getTypeName() {
        return "SimilarPhotos";
    }

    @Override
    public boolean isConfigEnabled() {
        if (!super.isConfigEnabled()) {
            // Returning here skips the entry-time read entirely.
            LOGGER.debug("Shouldn't remind because of min remind interval of the remind of SimilarPhotos.");
            return false;
        }

        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("similar_photo", Context.MODE_PRIVATE);
        // A missing file or key yields 0, so a user who never entered passes the check below.
        long lastEntryTime = sharedPreferences == null ? 0 : sharedPreferences.getLong("last_entered_similar_photos_time", 0);
        // Only a positive gap under 86,400,000 ms blocks: entered 2 hours ago (7,200,000 ms)
        // blocks, and a stored time ahead of the clock gives a negative gap and lets the reminder
        // through.
        if (currentTimeMillis - lastEntryTime > 0 && currentTimeMillis - lastEntryTime < 86400000L) {
            LOGGER.debug("Shouldn't remind because of min clean interval of the last entered SimilarPhotos.");
            return false;
        }

        return true;
    }

    @Override
    public long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Returns 0 until a reminder has been recorded.
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_similar_photos_time", 0) : 0;
    }

    @Override
    public void setLastRemindTime(long remindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_remind_similar_photos_time", remindTime);
            editor.apply();
        }
    }

    @Override
    public NotificationInfo createSpec() {
        String title = context.getResources().getString(R.string.notification_title_similar_photos);
        String content = "";
        // Html.fromHtml renders any markup in the title resource as styled text before it is
        // placed in NotificationInfo.
        NotificationInfo spec = new NotificationInfo(Html.fromHtml(title), content);
        spec.message = context.getString(R.string.btn_notification_clean);
        spec.iconRes = R.drawable.keep_img_notification_similar_photos_logo;
        spec.smallIconRes = R.drawable.ic_notification_small_similar_photos;
        spec.title = "similar_photos";
        return spec;
    }

    @Override
    public boolean isEnabled() {
        // The same switch FenbeVexRemindItem and ScreenshotCleanRemindItem read, so all three turn
        // on or off together.
        return ReminderSettings.isMireRiaReminderEnabled(context);
    }

}
