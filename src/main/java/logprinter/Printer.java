package logprinter;

/** Writes one log line somewhere. */
public interface Printer {
    void println(int logLevel, String tag, String msg);
}
