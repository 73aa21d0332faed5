package notification.listener;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Every hook has an empty default, so implementers override only the callbacks they need.
 */
public interface NotificationListener {

    default void onNotificationPosted(final StatusBarNotification notification) {
    }

    default void onListenerConnected(final NotificationListenerService service) {
    }

    default void onDestroy(final NotificationListenerService service) {
    }

    default void onCreate(final NotificationListenerService service) {
    }

    default void onListenerDisconnected(final NotificationListenerService service) {
    }
}
