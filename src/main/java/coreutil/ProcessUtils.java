package coreutil;

import app.core3.Logger2;

/**
 * Holds the current process name once it has been looked up (MainApplication reads
 * /proc/self/cmdline once and caches the result here).
 */
public final class ProcessUtils {
    public static final Logger2 logger = Logger2.create(ProcessUtils.class);

    /** Null until resolved; an empty string means the lookup failed. */
    public static volatile String processName;

    private ProcessUtils() {
    }
}
