/*
 * Its static initializer calls Logger2.forClass for this class and keeps no result.
 */
package app.download2;

import app.core3.Logger2;

public final class LibLoader {
    static {
        Logger2.forClass(LibLoader.class);
    }
}
