/*
 * Describes one reminder that points the user to the swipe_clean feature, built on BaseRemindItem.
 * isConfigEnabled adds a second gate after the inherited one: no reminder within 24 hours of the
 * user last entering that feature, a time read from the swipe_clean preferences file.
 * getLastRemindTime and setLastRemindTime keep the last reminder time under this item's own key in
 * the shared notification_reminder file. createSpec supplies the text and icons as a
 * NotificationInfo. The on/off switch is the same ReminderSettings call that
 * ScreenshotCleanRemindItem and SimilarPhotosRemindItem read.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import app.core3.Logger2;
import app.model.NotificationInfo;
import browser.web.file.ora.R;
import notification.ReminderSettings;

public final class FenbeVexRemindItem extends BaseRemindItem {
    public static final Logger2 LOGGER = new Logger2("FenbeVexNotificationRemindItem");

    public FenbeVexRemindItem(Context context, boolean isSingleTimeNotify) {
        super(context, isSingleTimeNotify);
    }

    @Override
    public String getTypeName() {
        return "FenbeVex";
    }

    @Override
    public int getNotificationId() {
        // Fixed id, distinct from every other reminder in this package, so posting it replaces
        // only an earlier FenbeVex notification.
        return 250312;
    }

    @Override
    public boolean isConfigEnabled() {
        // The inherited check runs first; when it refuses, the entry-time test below is skipped.
        if (!super.isConfigEnabled()) {
            LOGGER.debug("Shouldn't remind because of min remind interval of the remind of FenbeVex.");
            return false;
        }

        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("swipe_clean", Context.MODE_PRIVATE);
        // A missing file or key reads as 0, so a user who never entered gives a gap far above one
        // day and passes.
        long lastEntryTime = sharedPreferences != null ? sharedPreferences.getLong("last_enter_swipe_clean_time", 0) : 0;
        // Blocks only when the gap is positive and under 86,400,000 ms (24 hours): entered 3 hours
        // ago gives 10,800,000 and blocks, while a stored time later than now gives a negative gap
        // and does not block.
        if (currentTimeMillis - lastEntryTime > 0 && currentTimeMillis - lastEntryTime < 86400000L) {
            LOGGER.debug("Shouldn't remind because of min clean interval of the last entered FenbeVex.");
            return false;
        }

        return true;
    }

    @Override
    public long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder",
                Context.MODE_PRIVATE);
        // Returns 0 when no reminder was recorded yet.
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_swipe_clean_time", 0) :
                0;
    }

    @Override
    public void setLastRemindTime(long remindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_remind_swipe_clean_time", remindTime);
            editor.apply();
        }
    }

    @Override
    public NotificationInfo createSpec() {
        String title = context.getResources().getString(R.string.notification_title_swipe_clean);
        String content = context.getString(R.string.notification_desc_big_files);
        // Html.fromHtml renders any markup in the title resource as styled text; the big-files
        // description goes in as plain content.
        NotificationInfo spec = new NotificationInfo(Html.fromHtml(title), content);
        spec.message = context.getString(R.string.btn_notification_clean);
        spec.iconRes = R.drawable.keep_img_notification_swipe_clean_logo;
        spec.smallIconRes = R.drawable.ic_notification_small_swipe_clean;
        spec.title = "swipe_clean";
        return spec;
    }

    @Override
    public boolean isEnabled() {
        return ReminderSettings.isMireRiaReminderEnabled(context);
    }

}
