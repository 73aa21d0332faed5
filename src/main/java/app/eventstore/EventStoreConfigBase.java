package app.eventstore;

/**
 * Limits of the event store: its size on disk, how many events one load returns, how long a
 * writer waits for the database, when old events are dropped and how big one stored blob may be.
 */
public abstract class EventStoreConfigBase {
    // 10 MB on disk, loads of 200 events, 10 s to wait for the database, events dropped after a
    // week, blobs of at most 80 KB per row.
    public static final EventStoreConfig DEFAULT =
            new EventStoreConfig(10L * 1024 * 1024, 200, 10000, 7L * 24 * 60 * 60 * 1000, 80 * 1024);

    public abstract long getMaxStorageSizeInBytes();

    public abstract int getLoadBatchSize();

    public abstract int getCriticalSectionEnterTimeoutMs();

    public abstract long getEventCleanUpAge();

    public abstract int getMaxBlobByteSizePerRow();
}
