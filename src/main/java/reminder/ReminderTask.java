package reminder;

import android.content.Context;
import android.os.Bundle;

import app.model.NotificationInfo;
import app.notification.reminder.AlertRemindItem;
import app.util.LicenseChecker;
import browser.web.file.ora.R;

/**
 * The "christmas_sale" push: a notification that opens the Christmas sale screen. A licensed user
 * has nothing to buy, so it is off for them.
 */
public final class ReminderTask extends AlertRemindItem {
    public ReminderTask(Context context, boolean isSingleTimeNotify) {
        super(context, isSingleTimeNotify);
    }

    @Override
    public int getNotificationId() {
        return 231225;
    }

    @Override
    public String getTypeName() {
        return "ChristmasSale";
    }

    @Override
    public NotificationInfo createSpec() {
        NotificationInfo spec = new NotificationInfo(context.getString(R.string.title_christmas_sale),
                context.getString(R.string.desc_christmas_sale));
        spec.message = context.getString(R.string.view);
        spec.iconRes = R.drawable.keep_img_notification_christmas_sale;
        spec.smallIconRes = R.drawable.keep_img_notification_christmas_sale;
        spec.title = "christmas_sale";
        // The sale screen records its own show time only when it was not opened from here.
        spec.extras = new Bundle();
        spec.extras.putBoolean("intent_key_jump_from_notification", true);
        return spec;
    }

    @Override
    public boolean isEnabled() {
        return !LicenseChecker.isLicensed();
    }
}
