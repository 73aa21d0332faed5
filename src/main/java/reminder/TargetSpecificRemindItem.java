package reminder;

import android.content.Context;
import android.os.Bundle;

import app.model.NotificationInfo;
import app.notification.reminder.AlertRemindItem;
import browser.web.file.ora.R;

/**
 * A battery alert for one battery status; NotificationReminder spaces these out itself.
 */
public final class TargetSpecificRemindItem extends AlertRemindItem {
    public final int batteryStatus;

    public TargetSpecificRemindItem(Context context, int batteryStatus) {
        super(context, true);
        this.batteryStatus = batteryStatus;
    }

    @Override
    public int getNotificationId() {
        return 230615;
    }

    @Override
    public String getTypeName() {
        return "TargetSpecific";
    }

    @Override
    public boolean isEnabled() {
        return BatteryRemindItem.isBatteryReminderEnabled(context);
    }

    @Override
    public NotificationInfo createSpec() {
        NotificationInfo spec = new NotificationInfo(context.getString(R.string.alerts_title_battery),
                context.getString(R.string.alerts_comment_battery));
        spec.message = context.getString(R.string.view);
        spec.iconRes = R.drawable.keep_img_noti_clean_logo;
        spec.smallIconRes = R.drawable.ic_notification_small;
        spec.title = "battery_info";
        // The battery screen is told which status raised the alert.
        spec.extras = new Bundle();
        spec.extras.putInt("battery_status", batteryStatus);
        return spec;
    }
}
