/*
 * Asks ActivityManager for the package's recorded exit reasons; pid 0 matches all processes, and
 * at most ten come back.
 */
package app.dispatch2;

import android.app.ActivityManager;

import java.util.List;

public final class ProcessExitReasons {
    public static List getHistoricalExitReasons(ActivityManager manager, String packageName) {
        return manager.getHistoricalProcessExitReasons(
                packageName, /*pid*/ 0, /*maxNum*/ 10 );
    }
}
