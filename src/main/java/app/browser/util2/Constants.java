/*
 * Holds NONE, set to zero in a static block that also creates a class logger.
 */
package app.browser.util2;

import app.core3.Logger2;

public final class Constants {

	public static final int NONE;

	static {
		NONE = 0;
		Logger2.fromClass(Constants.class);
	}
}
