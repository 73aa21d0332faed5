package reminder;

import android.content.Context;

import app.diary.CysaRelHelper;
import app.model.NotificationInfo;
import app.notification.reminder.AlertRemindItem;
import browser.web.file.ora.R;

/**
 * The app diary's daily report: at the time the user picked, a notification invites them to look
 * at today's screen time. It shows whenever the daily report is on.
 */
public final class AppDiaryReminder extends AlertRemindItem {
    public AppDiaryReminder(Context context, boolean isSingleTimeNotify) {
        super(context, isSingleTimeNotify);
    }

    @Override
    public int getNotificationId() {
        return 230915;
    }

    @Override
    public String getTypeName() {
        return "AppDiary";
    }

    @Override
    public NotificationInfo createSpec() {
        NotificationInfo spec = new NotificationInfo(context.getString(R.string.title_app_diary),
                context.getString(R.string.daily_report));
        spec.message = context.getString(R.string.view);
        spec.iconRes = R.drawable.keep_ic_notification_recent_apps;
        spec.smallIconRes = R.drawable.keep_ic_notification_recent_apps;
        spec.title = "app_diary";
        return spec;
    }

    @Override
    public boolean isEnabled() {
        return CysaRelHelper.isDailyReportEnabled(context);
    }
}
