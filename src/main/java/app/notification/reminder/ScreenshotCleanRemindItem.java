/*
 * Describes the screenshot-clean reminder on top of BaseRemindItem. isConfigEnabled holds it back
 * until a full day has passed since the last clean recorded by CleanTimeStore. getRemindIntervalMs
 * overrides the interval with three days. Last reminder times use their own key in the
 * notification_reminder file. It shares ReminderSettings.isMireRiaReminderEnabled with
 * FenbeVexRemindItem and SimilarPhotosRemindItem.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.NotificationInfo;
import app.util.CleanTimeStore;
import browser.web.file.ora.R;
import notification.ReminderSettings;

public final class ScreenshotCleanRemindItem extends BaseRemindItem {

    public ScreenshotCleanRemindItem(Context context, boolean isSingleTimeNotify) {
        super(context, isSingleTimeNotify);
    }

    @Override
    public int getNotificationId() {
        return 230407;
    }

    @Override
    public String getTypeName() {
        return "ScreenshotClean";
    }

    @Override
    public long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_screenshot_clean", 0) : 0;
    }

    @Override
    public void setLastRemindTime(long remindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_remind_screenshot_clean", remindTime);
            editor.apply();
        }
    }

    @Override
    public boolean isConfigEnabled() {
        if (!super.isConfigEnabled()) {
            return false;
        }

        long currentTimeMillis = System.currentTimeMillis();
        long lastCleanTime = CleanTimeStore.getLastCleanTime(context);
        // Unlike the other items, there is no positive-gap test: a clean 20 hours ago (72,000,000
        // ms) blocks, and a clean time later than now also blocks because the gap is negative.
        return currentTimeMillis - lastCleanTime >= 86400000L;
    }

    @Override
    public long getRemindIntervalMs() {
        // 259,200,000 ms is 72 hours, or three days.
        return 259200000L;
    }

    @Override
    public NotificationInfo createSpec() {
        String title = context.getResources().getString(R.string.notification_title_screenshot_clean);
        String content = "";
        NotificationInfo spec = new NotificationInfo(title, content);
        // Title comes from resources as plain text, with no HTML parsing, and Check is the button
        // label.
        spec.message = context.getString(R.string.btn_notification_check);
        spec.iconRes = R.drawable.keep_ic_notification_screenshot_clean;
        spec.smallIconRes = R.drawable.ic_notification_small_screenshot_clean;
        spec.title = "screenshot_clean";
        return spec;
    }

    @Override
    public boolean isEnabled() {
        return ReminderSettings.isMireRiaReminderEnabled(context);
    }

}
