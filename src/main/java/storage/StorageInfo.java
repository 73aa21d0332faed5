package storage;

/** One storage volume: its root path and its kind. */
public final class StorageInfo {
    public final String path;
    public final StorageType type;

    public StorageInfo(String path, StorageType type) {
        this.path = path;
        this.type = type;
    }
}
