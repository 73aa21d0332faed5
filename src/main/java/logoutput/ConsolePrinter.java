package logoutput;

import logprinter.Printer;

/** Prints log lines to standard output, which is what a JVM or a test run shows. */
public final class ConsolePrinter implements Printer {
    @Override
    public void println(int logLevel, String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }
}
