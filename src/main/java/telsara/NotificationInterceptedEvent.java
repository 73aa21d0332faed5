package telsara;

/**
 * Posted when a junk notification has been intercepted and stored.
 */
public final class NotificationInterceptedEvent {
}
