package app.eventstore;

/**
 * Limits of the event store: its size on disk, how many events one load returns, how long a
 * writer waits for the database, when old events are dropped and how big one stored blob may be.
 */
public abstract class EventStoreConfigBase {
    public abstract long getMaxStorageSizeInBytes();

    public abstract int getLoadBatchSize();

    public abstract int getCriticalSectionEnterTimeoutMs();

    public abstract long getEventCleanUpAge();

    public abstract int getMaxBlobByteSizePerRow();
}
