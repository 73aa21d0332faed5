/*
 * Static fields holding a reflected method, a checked flag and a lock.
 */
package app.download3;

import java.lang.reflect.Method;

public final class MethodCache {
    public static boolean hiddenChecked;
    public static final Object lock = new Object();
    public static Method hiddenMethod;
}
