package app.compat.util;

import android.os.StrictMode;

/**
 * Turns on detection of unbuffered I/O in a thread policy under construction.
 */
public final class StrictModeCompat
{

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

}
