/*
 * Reads the logger's default tag once, when the class is initialized.
 */
package app.media2;

import app.core3.Logger2;

public final class ConfigInit {

    static {
        String tag = Logger2.defaultTag;
    }
}
