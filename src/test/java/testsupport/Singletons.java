package testsupport;

import androidx.core.app.JobIntentService;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Map;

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

    /**
     * JobIntentService keeps each service's enqueuer, with the job scheduler of the run's first test to queue it: a test
     * that reads its own scheduler's jobs drops them first.
     */
    public static void clearJobEnqueuers() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
    }
}
