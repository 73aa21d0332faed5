package logprinter;

/** Hands each line to every printer it holds. */
public final class PrinterSet implements Printer {
    public Printer[] printers = new Printer[0];

    @Override
    public void println(int logLevel, String tag, String msg) {
        for (Printer printer : printers) {
            printer.println(logLevel, tag, msg);
        }
    }
}
