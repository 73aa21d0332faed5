package app.topics;

import java.util.concurrent.Executor;

/**
 * Implementation of {@link Executor} that runs a {@link Runnable}
 * directly in the calling thread.
 */
public final class DirectExecutor implements Executor {
    public final int priority;

    public DirectExecutor(int priority) {
        this.priority = priority;
    }

    /**
     * The task runs synchronously on the caller's thread, and anything it throws reaches the
     * caller. priority has no effect here.
     */
    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
