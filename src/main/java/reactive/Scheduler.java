/*
 * Abstract scheduler that runs Runnables through the Workers returned by createWorker. A one-off
 * schedule gets a fresh worker and wraps the task in a SchedulerRunnable that disposes that worker
 * once the task ends. Periodic scheduling wraps the task in a CancellableTask and a
 * Worker.PeriodicTask that reschedules itself after each run. The next time comes from a fixed
 * start and a run count, and the schedule restarts from the current time when the wall clock jumps
 * past the drift tolerance.
 */
package reactive;

import java.util.concurrent.TimeUnit;

import disposable.DisposableHelper;
import disposable.EmptyDisposable;
import disposable.ReferenceDisposable;
import disposables.Disposable;
import errors.ExceptionWrapper;
import errors.FatalErrors;
import rx.schedulers.ExecutorWorker;

public abstract class Scheduler {
    /**
     * Read from the system property rx2.scheduler.drift-tolerance in minutes with a default of 15,
     * and stored in nanoseconds (15 minutes is 900,000,000,000 ns).
     */
    public static final long DRIFT_TOLERANCE_NANOS = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));

    /**
     * Wraps the task for periodic runs. Once disposed, later runs skip the task; a task that
     * throws disposes the worker, which stops further runs, and the error is rethrown wrapped.
     */
    public static final class CancellableTask implements Disposable, Runnable {
        public volatile boolean disposed;
        public final Runnable runnable;
        public final Worker worker;

        public CancellableTask(Runnable runnable, Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public final void dispose() {
            // The volatile flag is set before the worker is disposed, so a run already queued sees
            // it and skips the task.
            this.disposed = true;
            this.worker.dispose();
        }

        @Override
        public final void run() {
            if (!this.disposed) {
                try {
                    this.runnable.run();
                } catch (Throwable th) {
                    FatalErrors.throwIfFatal(th);
                    this.worker.dispose();
                    throw ExceptionWrapper.wrap(th);
                }
            }
        }
    }

    /**
     * One-shot wrapper that records its running thread so dispose can tell a call from inside the
     * task from an outside one. It disposes the worker after the task, even when the task throws.
     */
    public static final class SchedulerRunnable implements Disposable, Runnable {
        public Thread thread;
        public final Runnable runnable;
        public final Worker worker;

        public SchedulerRunnable(Runnable runnable, Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public final void dispose() {
            Thread runningThread = this.thread;
            Thread currentThread = Thread.currentThread();
            Worker currentWorker = this.worker;
            // Disposed from inside the running task: shut the executor down instead of disposing the worker
            if (runningThread == currentThread && (currentWorker instanceof ExecutorWorker)) {
                ExecutorWorker executorWorker = (ExecutorWorker) currentWorker;
                // A second dispose from inside the task finds the flag set and does nothing, so
                // the executor is shut down at most once.
                if (!executorWorker.disposed) {
                    executorWorker.disposed = true;
                    executorWorker.executor.shutdown();
                    return;
                }
                return;
            }
            // Called from another thread, or for any worker that is not an ExecutorWorker, the
            // worker itself is disposed.
            currentWorker.dispose();
        }

        @Override
        public final void run() {
            this.thread = Thread.currentThread();
            try {
                this.runnable.run();
            } finally {
                // The finally block disposes even when the task throws. thread is still set during
                // this call, so for an ExecutorWorker the self-dispose path shuts the executor
                // down.
                dispose();
                this.thread = null;
            }
        }
    }

    public static abstract class Worker implements Disposable {

        /**
         * Self-rescheduling runnable. startInNanos is the target time of run zero, count is the
         * number of runs already scheduled after it, and lastNanos is the clock reading at the
         * previous run.
         */
        public final class PeriodicTask implements Runnable {
            public long count;
            public final ReferenceDisposable disposable;
            public final long periodNanos;
            public final Runnable runnable;
            public long lastNanos;
            public long startInNanos;

            public PeriodicTask(long startInNanos, CancellableTask cancellableTask, long nowNanos, ReferenceDisposable referenceDisposable, long periodNanos) {
                this.runnable = cancellableTask;
                this.disposable = referenceDisposable;
                this.periodNanos = periodNanos;
                this.lastNanos = nowNanos;
                this.startInNanos = startInNanos;
            }

            @Override
            public final void run() {
                // The disposable is checked only after the task runs, so disposing stops the next
                // run, not the current one.
                this.runnable.run();
                ReferenceDisposable referenceDisposable = this.disposable;
                if (!referenceDisposable.isDisposed()) {
                    Worker worker = Worker.this;
                    TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                    // Wall-clock time converted from milliseconds, so its resolution is 1 ms.
                    long nowNanos = timeUnit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                    long driftNanos = DRIFT_TOLERANCE_NANOS;
                    long previousNanos = this.lastNanos;
                    long period = this.periodNanos;
                    long nextNanos;
                    // Keep the fixed rate while the clock stays within the drift tolerance, otherwise restart from now
                    if (nowNanos + driftNanos >= previousNanos && nowNanos < previousNanos + period + driftNanos) {
                        long start = this.startInNanos;
                        long nextCount = this.count + 1;
                        this.count = nextCount;
                        // E.g. start 0, period 1000 ms, count 2 becomes 3 and next is 3000 ms. If
                        // now is 2100 ms, the delay is 900 ms, so a late run does not shift later
                        // ones.
                        nextNanos = (nextCount * period) + start;
                    } else {
                        // E.g. now 100,000 ms, period 1000 ms and count becoming 4 give next
                        // 101,000 ms and a new start of 97,000 ms, so later runs follow on from
                        // the current time.
                        nextNanos = nowNanos + period;
                        long nextCount = this.count + 1;
                        this.count = nextCount;
                        this.startInNanos = nextNanos - (period * nextCount);
                    }
                    this.lastNanos = nowNanos;
                    // Schedules itself again for the remaining delay and puts the new handle into
                    // the shared holder, so disposing that holder reaches the pending run.
                    DisposableHelper.replace(referenceDisposable, worker.schedule(this, nextNanos - nowNanos, timeUnit));
                }
            }
        }

        /**
         * Schedules with zero delay; the returned Disposable is dropped.
         */
        public void schedule(Runnable runnable) {
            schedule(runnable, 0L, TimeUnit.NANOSECONDS);
        }

        public abstract Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit);
    }

    public abstract Worker createWorker();

    /**
     * Each call creates a fresh worker. The returned SchedulerRunnable disposes that worker on
     * completion or when disposed.
     */
    public Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        Worker worker = createWorker();
        SchedulerRunnable schedulerRunnable = new SchedulerRunnable(runnable, worker);
        worker.schedule(schedulerRunnable, delay, timeUnit);
        return schedulerRunnable;
    }

    public Disposable scheduleDirect(Runnable task) {
        return schedule(task, 0L, TimeUnit.NANOSECONDS);
    }

    /**
     * Two holders are used. periodicDisposable first points at referenceDisposable through
     * lazySet, and referenceDisposable receives the first scheduled handle. Each PeriodicTask run
     * then replaces periodicDisposable's content with its next handle.
     */
    public Disposable schedulePeriodically(Runnable runnable, long initialDelay, long period, TimeUnit timeUnit) {
        Worker worker = createWorker();
        if (runnable != null) {
            CancellableTask cancellableTask = new CancellableTask(runnable, worker);
            ReferenceDisposable referenceDisposable = new ReferenceDisposable();
            ReferenceDisposable periodicDisposable = new ReferenceDisposable();
            periodicDisposable.lazySet(referenceDisposable);
            long nanos = timeUnit.toNanos(period);
            // Run zero is set to now plus the initial delay, e.g. now 5000 ms and delay 200 ms put
            // it at 5200 ms, held in nanoseconds.
            long convert = TimeUnit.NANOSECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            Runnable periodicTask = worker.new PeriodicTask(timeUnit.toNanos(initialDelay) + convert, cancellableTask, convert, periodicDisposable, nanos);
            Disposable schedule = worker.schedule(periodicTask, initialDelay, timeUnit);
            // If the worker refused the task, it returned EmptyDisposable, and that instance is
            // returned as is; otherwise the first handle goes into referenceDisposable.
            if (schedule != EmptyDisposable.INSTANCE) {
                DisposableHelper.replace(referenceDisposable, schedule);
                schedule = periodicDisposable;
            }
            if (schedule == EmptyDisposable.INSTANCE) {
                return schedule;
            }
            // Callers get the CancellableTask, whose dispose skips future runs and disposes the
            // worker.
            return cancellableTask;
        }
        throw new NullPointerException("run is null");
    }
}
