package scanner;

import junk.Scanner;

/** The callback the junk scanners report to. */
public interface ScanCallback extends Scanner.Callback {
}
