package logcore;

import logprinter.Printer;

/** The console log set up by MainApplication: its config, printer and logger. */
public final class LogRegistry {
    public static volatile boolean initialized;
    public static LogConfig config;
    public static Printer printer;
    public static LogDispatcher logger;

    private LogRegistry() {
    }
}
