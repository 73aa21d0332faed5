package app.task2;

/**
 * Posted by NetworkChangeReceiver on each connectivity or Wi-Fi state broadcast that finds an
 * active network, before it resumes the waiting downloads.
 */
public final class NetworkStateChangedEvent {
}
