// Stand-in for the Facebook SDK's instrument data: a crash report that is never written, as there is no report folder.
package instrument;

import java.io.File;

public final class ReportData {
    public enum Type { CrashReport }

    public final String filename;
    public final Long timestamp;

    private ReportData(String filename, Long timestamp) {
        this.filename = filename;
        this.timestamp = timestamp;
    }

    public boolean isValid() {
        return timestamp != null;
    }

    /** Nothing to write to. */
    public void save() {
    }

    public static final class Builder {
        private Builder() {
        }

        /** The SDK parses the JSON file; without its format the report reads as invalid. */
        public static ReportData load(File file) {
            return new ReportData(file.getName(), null);
        }

        public static ReportData build(Throwable e, Type type) {
            long now = System.currentTimeMillis() / 1000;
            return new ReportData("crash_log_" + now + ".json", now);
        }
    }
}
