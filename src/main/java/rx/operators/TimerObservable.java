package rx.operators;

import disposables.Disposable;

import disposable.DisposableHelper;
import disposable.EmptyDisposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import lr.SchedulerProvider;

import reactive.ObservableBase;
import reactive.Observer;

/**
 * Emits a single 0L after the delay on the given scheduler, then completes.
 */
public final class TimerObservable extends ObservableBase<Long> {

    public final long delay;
    public final TimeUnit unit;
    public final SchedulerProvider scheduler;

    public TimerObservable(long delay, TimeUnit unit, SchedulerProvider scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(Observer<? super Long> observer) {
        // onSubscribe runs before scheduling, so the observer can dispose before a task exists.
        // The emitter then already holds DISPOSED, and the loop below cancels the task.
        TimerEmitter emitter = new TimerEmitter(observer);
        observer.onSubscribe(emitter);
        Disposable task = scheduler.scheduleDirect(emitter, delay, unit);
        // Store the scheduled task; if the emitter was disposed in the meantime, cancel the task instead.
        while (!emitter.compareAndSet(null, task)) {
            // The swap failed but the slot reads null again, so it changed in between. Retry.
            if (emitter.get() == null) {
                continue;
            }
            // Any other value means run already stored EmptyDisposable, so the finished task is left
            // alone.
            if (emitter.get() == DisposableHelper.DISPOSED) {
                task.dispose();
            }
            break;
        }
    }

    /**
     * Its own reference holds the scheduled task's handle, DISPOSED, or EmptyDisposable after
     * emission.
     */
    public static final class TimerEmitter extends AtomicReference<Disposable> implements Disposable, Runnable {
        private static final long serialVersionUID = -2809475196591179431L;

        public final Observer<? super Long> observer;

        public TimerEmitter(Observer<? super Long> observer) {
            this.observer = observer;
        }

        @Override
        public final void dispose() {
            // isDisposed and the store loop in subscribeActual depend on this leaving
            // DisposableHelper.DISPOSED in the slot.
            DisposableHelper.dispose(this);
        }

        public final boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        @Override
        public final void run() {
            // Checked only once; a dispose after this point does not stop onNext or onComplete.
            if (!isDisposed()) {
                Observer<? super Long> downstream = observer;
                downstream.onNext(0L);
                // Replaces the handle before onComplete so a late store loop sees a non-null,
                // non-DISPOSED value and stops.
                lazySet(EmptyDisposable.INSTANCE);
                downstream.onComplete();
            }
        }
    }
}
