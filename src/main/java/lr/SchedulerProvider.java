package lr;

import java.util.concurrent.TimeUnit;

import disposables.Disposable;

/**
 * Runs work on some thread (a handler's, a pool's). A worker runs tasks in order and can be
 * disposed, dropping what it has not run yet.
 */
public abstract class SchedulerProvider {
    public abstract Worker createWorker();

    /** Runs the task once after the delay on a worker of its own. */
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        final Worker worker = createWorker();
        worker.schedule(() -> {
            try {
                run.run();
            } finally {
                worker.dispose();
            }
        }, delay, unit);
        return worker;
    }

    public Disposable scheduleDirect(Runnable run) {
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    public abstract static class Worker implements Disposable {
        public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);

        public Disposable schedule(Runnable run) {
            return schedule(run, 0L, TimeUnit.NANOSECONDS);
        }
    }
}
