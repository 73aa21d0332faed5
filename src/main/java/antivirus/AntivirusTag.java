/*
 * Defines one public log tag named "antivirus" for logging.
 */
package antivirus;

import app.core3.LogTag;

public final class AntivirusTag {
    public static final LogTag LOG_TAG = new LogTag("antivirus");
}
