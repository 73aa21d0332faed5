package logcore;

/** Level threshold and tag of the console log; built once at start. */
public final class LogConfig {
    /** Messages below this level are not printed. */
    public final int logLevel;
    public final String tag;

    LogConfig(Builder builder) {
        this.logLevel = builder.logLevel;
        this.tag = builder.tag;
    }

    public static final class Builder {
        public int logLevel = Integer.MIN_VALUE;
        public String tag = "LOG";

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
