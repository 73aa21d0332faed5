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
    /** A virus pattern update: status 0 new pattern, 1 none newer, 2 failed. */
    public int status;
    public int versionCode;
    public String versionName;
    public long versionDate;
    public String patternData;

    public ScanRecord() {}

    public ScanRecord(int i) {}
}
