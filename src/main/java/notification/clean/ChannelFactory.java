package notification.clean;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelFactory {

    public static NotificationChannel createChannel(final String channelName) {
        // The channel id matches the one updateSummary builds with.
        return new NotificationChannel("notification_clean", channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
