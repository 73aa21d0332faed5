package notification.clean;

import android.app.NotificationChannel;

public final class ChannelFactory {

    public static NotificationChannel createChannel(final String channelName) {
        // 3 is NotificationManager.IMPORTANCE_DEFAULT. The channel id matches the one
        // updateSummary builds with.
        int importance = 3;
        return new NotificationChannel("notification_clean", channelName, importance);
    }
}
