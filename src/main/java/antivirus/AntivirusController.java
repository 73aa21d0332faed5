package antivirus;

import app.core3.Logger2;

/**
 * Runs the antivirus scans; its logger is shared by the scan screens.
 */
public final class AntivirusController {
    public static final Logger2 logger = new Logger2("AntivirusController");
}
