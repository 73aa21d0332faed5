package plugins;

import java.util.concurrent.Callable;

import lr.SchedulerProvider;

/** Builds a scheduler from its supplier, once, at start-up. */
public final class SchedulerPlugins {
    private SchedulerPlugins() {
    }

    public static SchedulerProvider init(Callable<?> supplier) {
        if (supplier == null) {
            throw new NullPointerException("Scheduler Callable can't be null");
        }
        try {
            Object scheduler = supplier.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable result can't be null");
            }
            return (SchedulerProvider) scheduler;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
