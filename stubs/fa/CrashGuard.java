// Stand-in for the Facebook SDK's crash shield under the name its billing wrapper uses: the same record as crashguard.ErrorGuard.
package fa;

import crashguard.ErrorGuard;

public final class CrashGuard {
    private CrashGuard() {
    }

    public static boolean isDisabled(Object o) {
        return ErrorGuard.isBlocked(o);
    }

    public static void report(Object o, Throwable e) {
        ErrorGuard.handle(o, e);
    }
}
