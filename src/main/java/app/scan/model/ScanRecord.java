package app.scan.model;

/**
 * Plain mutable holder whose fields start at zero or null.
 */
public final class ScanRecord {
    public int flags;
    public int progress;
    public String title;
    public long timestamp;
    public String path;

    public ScanRecord() {}

    public ScanRecord(int i) {}
}
