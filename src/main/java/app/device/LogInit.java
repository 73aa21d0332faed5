/*
 * Registers LogInit with Logger2 when the class is first initialized.
 */
package app.device;

import app.core3.Logger2;

public final class LogInit {

    static {
        Logger2.forClass(LogInit.class);
    }
}
