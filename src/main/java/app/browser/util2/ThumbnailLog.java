/*
 * Holds one shared logger, tagged ThumbnailHelper, for thumbnail code.
 */
package app.browser.util2;

import app.core3.Logger2;

public final class ThumbnailLog {
	public static final Logger2 log = new Logger2("ThumbnailHelper");
}
