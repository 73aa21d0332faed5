/*
 * Holds one shared logger, created at class load with a fixed tag.
 */
package app.media2;

import app.core3.Logger2;

public final class GvLogHolder {

    public static final Logger2 log = new Logger2("GvUtils");

}
