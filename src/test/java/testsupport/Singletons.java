package testsupport;

import java.lang.reflect.Field;

/** The app's singletons keep the context they were first built with: a test drops them so its own app builds them. */
public final class Singletons {
    private Singletons() {
    }

    /** Sets each type's static {@code instance} field to null. */
    public static void clear(Class<?>... types) throws Exception {
        for (Class<?> type : types) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
