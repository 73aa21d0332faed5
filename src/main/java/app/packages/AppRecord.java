package app.packages;

public final class AppRecord {
    public String packageName;
    public String label;
    public String iconUrl;
    public long timestamp;
    /** The break-in photo, for the alerts shown after unlock. */
    public String photoPath;
}
