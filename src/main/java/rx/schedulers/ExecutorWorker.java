package rx.schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import disposable.EmptyDisposable;
import disposables.Disposable;
import reactive.Scheduler;

/**
 * Worker with a thread of its own; disposing it shuts the thread down and drops what is still
 * queued.
 */
public final class ExecutorWorker extends Scheduler.Worker {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public volatile boolean disposed;

    @Override
    public Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        Future<?> future = executor.schedule(runnable, delay, timeUnit);
        return () -> future.cancel(false);
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }
}
