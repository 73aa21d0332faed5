/*
 * Describes the recent-apps reminder on top of BaseRemindItem, with no gate beyond the inherited
 * isConfigEnabled. The last reminder time is kept under its own key in the notification_reminder
 * file. isEnabled lets a locally stored switch override the remote config default.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.NotificationInfo;
import app.remoteconfig.RemoteConfigManager2;
import browser.web.file.ora.R;

public final class RecentAppsRemindItem extends BaseRemindItem {

    public RecentAppsRemindItem(Context context, boolean isSingleTimeNotify) {
        super(context, isSingleTimeNotify);
    }

    @Override
    public int getNotificationId() {
        return 230408;
    }

    @Override
    public String getTypeName() {
        return "RecentApp";
    }

    @Override
    public long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Returns 0 when no reminder time was ever stored.
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_recent_apps", 0) : 0;
    }

    @Override
    public void setLastRemindTime(long remindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_remind_recent_apps", remindTime);
            editor.apply();
        }
    }

    @Override
    public NotificationInfo createSpec() {
        String title = context.getString(R.string.notification_check_manage_recent_apps_title);
        String content = "";
        // Content is empty, so the title string carries the whole message and View is the button
        // label.
        NotificationInfo spec = new NotificationInfo(title, content);
        spec.message = context.getString(R.string.view);
        spec.iconRes = R.drawable.keep_ic_notification_recent_apps;
        spec.smallIconRes = R.drawable.ic_notification_small_recent_apps;
        spec.title = "recent_apps";
        return spec;
    }

    @Override
    public boolean isEnabled() {
        // The remote value serves only as the default: with remote false and
        // remind_recent_apps_enabled stored as true the result is true. If the key was never
        // written, the remote value decides.
        boolean isRecentAppsNotificationEnabled =
                RemoteConfigManager2.getInstance().getBoolean("notify", "IsRecentAppsNotificationEnabled", false);
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder",
                Context.MODE_PRIVATE);
        return sharedPreferences != null ?
                sharedPreferences.getBoolean("remind_recent_apps_enabled", isRecentAppsNotificationEnabled) :
                isRecentAppsNotificationEnabled;
    }

}
