package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ReminderChannelFactory {

    /**
     * Creates an important-level Android notification channel for reminder-type notifications.
     *
     * @param channelName the user-facing channel name string
     * @return a NotificationChannel instance configured with IMPORTANCE_HIGH
     */
    public static NotificationChannel createReminderChannel(String channelName) {
        // The id is fixed, so every call describes the same channel, and a different id would
        // register a separate channel.
        NotificationChannel channel = new NotificationChannel(
                "optimization_reminder_important",
                channelName,
                NotificationManager.IMPORTANCE_HIGH);
        return channel;
    }
}
