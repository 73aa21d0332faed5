package util;

/**
 * Markers that a queue of pending signals holds in place of completion, an error or a new
 * subscription.
 */
public final class NotificationLite {
    public static final Object COMPLETE = new Object() {
        @Override
        public String toString() {
            return "NotificationLite.Complete";
        }
    };

    public static final class ErrorNotification {
        public final Throwable error;

        public ErrorNotification(Throwable error) {
            this.error = error;
        }
    }

    public static final class SubscriptionNotification {
    }
}
