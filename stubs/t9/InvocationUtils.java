// Stand-in for the Facebook SDK's in-app purchase reflection helper: product types and a plain reflective call.
package t9;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class InvocationUtils {
    public enum ProductType { INAPP, SUBS }

    private InvocationUtils() {
    }

    public static Object invokeMethod(Class<?> clazz, Method method, Object obj, Object... args) {
        if (obj != null) {
            obj = clazz.cast(obj);
        }
        try {
            return method.invoke(obj, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }
}
