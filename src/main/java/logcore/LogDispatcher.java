package logcore;

import logprinter.Printer;

/** Drops lines below the configured level and passes the rest to the printer under the configured tag. */
public final class LogDispatcher {
    public LogConfig config;
    public Printer printer;

    public void log(int logLevel, String msg) {
        if (config == null || printer == null || logLevel < config.logLevel) {
            return;
        }
        printer.println(logLevel, config.tag, msg);
    }
}
