// Stand-in for the Facebook SDK's crash shield: an object whose code threw once is blocked from then on.
package crashguard;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ErrorGuard {
    private static final Set<Object> blocked = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<Object, Boolean>()));

    private ErrorGuard() {
    }

    public static boolean isBlocked(Object o) {
        return blocked.contains(o);
    }

    /** The SDK would also send a report; here the object is only blocked. */
    public static void handle(Object o, Throwable e) {
        if (o != null) {
            blocked.add(o);
        }
    }
}
