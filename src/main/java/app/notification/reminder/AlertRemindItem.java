package app.notification.reminder;

import android.content.Context;

/**
 * A reminder raised by an event (an app installed or removed, a new virus pattern): it shows
 * whenever it is enabled, with no interval between two of them.
 */
public abstract class AlertRemindItem extends BaseRemindItem {

    public AlertRemindItem(Context context, boolean isSingleTimeNotify) {
        super(context, isSingleTimeNotify);
    }

    @Override
    public boolean isConfigEnabled() {
        return isEnabled();
    }
}
