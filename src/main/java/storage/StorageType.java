package storage;

/** Where a storage volume is: the device's own shared storage, or a removable card. */
public enum StorageType {
    Internal,
    SdCard
}
