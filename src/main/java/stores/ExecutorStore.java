package stores;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import disposable.EmptyDisposable;
import disposables.Disposable;
import reactive.ReactiveScheduler;

/**
 * A scheduler over daemon threads. Each worker runs its tasks in order on one thread; disposing a
 * worker cancels what it has not run yet.
 */
public abstract class ExecutorStore extends ReactiveScheduler {
    public final String prefix;
    public final AtomicInteger threadCount = new AtomicInteger();

    protected ExecutorStore(String prefix) {
        this.prefix = prefix;
    }

    public final ScheduledExecutorService newExecutor() {
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, prefix + threadCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        return Executors.newSingleThreadScheduledExecutor(factory);
    }

    /** The thread a new worker runs on; owned means the worker shuts it down when disposed. */
    protected abstract ScheduledExecutorService executorForWorker();

    protected abstract boolean workerOwnsExecutor();

    @Override
    public Worker createWorker() {
        return new ExecutorWorker(executorForWorker(), workerOwnsExecutor());
    }

    public static final class ExecutorWorker extends Worker {
        public final ScheduledExecutorService executor;
        public final boolean owned;
        public final Set<Future<?>> pending = ConcurrentHashMap.newKeySet();
        public volatile boolean disposed;

        public ExecutorWorker(ScheduledExecutorService executor, boolean owned) {
            this.executor = executor;
            this.owned = owned;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            final Future<?>[] holder = new Future<?>[1];
            Runnable task = () -> {
                try {
                    if (!disposed) {
                        run.run();
                    }
                } finally {
                    synchronized (holder) {
                        if (holder[0] != null) {
                            pending.remove(holder[0]);
                        }
                    }
                }
            };
            Future<?> future;
            synchronized (holder) {
                future = delay <= 0L ? executor.submit(task) : executor.schedule(task, delay, unit);
                holder[0] = future;
                pending.add(future);
            }
            return () -> {
                pending.remove(future);
                future.cancel(false);
            };
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                for (Future<?> future : pending) {
                    future.cancel(false);
                }
                pending.clear();
                if (owned) {
                    executor.shutdown();
                }
            }
        }
    }
}
