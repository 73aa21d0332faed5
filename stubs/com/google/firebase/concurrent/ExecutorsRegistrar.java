// Stand-in for Firebase's executor registrar: hands out one shared background executor.
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Supplier;

public final class ExecutorsRegistrar {
    private static ScheduledExecutorService background;

    public static final Supplier<ScheduledExecutorService> a = () -> {
        synchronized (ExecutorsRegistrar.class) {
            if (background == null) {
                background = Executors.newSingleThreadScheduledExecutor();
            }
            return background;
        }
    };
}
