/*
 * Holds a zero constant and creates a logger tag when the class loads.
 */
package app.media2;

import app.core3.Logger2;

public final class Defaults {

    public static final int NO_VALUE;

    static {
        NO_VALUE = 0;
        Logger2.createTag("");
    }
}
