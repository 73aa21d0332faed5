package events;

/**
 * Posted on the event bus when storage usage has been read again.
 */
public final class StorageUsageUpdateEvent {
}
