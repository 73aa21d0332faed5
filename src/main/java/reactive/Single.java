package reactive;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import disposable.DisposableHelper;

import disposables.Disposable;

import lr.SchedulerProvider;

/**
 * Hands the source's values, error and completion to the observer on a worker of the scheduler,
 * in the order they came. Disposing drops what has not been delivered yet.
 */
public final class Single<T> extends ObservableChain<T> implements reactiveops.ObserveOnObservable<T> {
    public final ObservableSource<T> source;
    public final SchedulerProvider scheduler;

    public Single(ObservableSource<T> source, SchedulerProvider scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new ObserveOnObserver<>(observer, scheduler.createWorker()));
    }

    public static final class ObserveOnObserver<T> extends AtomicInteger implements Observer<T>, Disposable, Runnable {
        private static final long serialVersionUID = 6576896619930983584L;
        public final Observer<? super T> downstream;
        public final SchedulerProvider.Worker worker;
        public final Queue<T> queue = new ConcurrentLinkedQueue<>();
        public Disposable upstream;
        public volatile boolean done;
        public volatile boolean disposed;
        public Throwable error;

        public ObserveOnObserver(Observer<? super T> downstream, SchedulerProvider.Worker worker) {
            this.downstream = downstream;
            this.worker = worker;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            if (!done) {
                queue.offer(value);
                schedule();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!done) {
                error = e;
                done = true;
                schedule();
            }
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                schedule();
            }
        }

        void schedule() {
            // Only the first signal of a burst posts the drain; the drain then empties the queue.
            if (getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }

        @Override
        public void run() {
            int missed = 1;
            for (;;) {
                for (;;) {
                    if (disposed) {
                        queue.clear();
                        return;
                    }
                    boolean d = done;
                    T value = queue.poll();
                    if (value == null) {
                        if (d) {
                            disposed = true;
                            Throwable e = error;
                            if (e != null) {
                                downstream.onError(e);
                            } else {
                                downstream.onComplete();
                            }
                            worker.dispose();
                            return;
                        }
                        break;
                    }
                    downstream.onNext(value);
                }
                missed = addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                upstream.dispose();
                worker.dispose();
                if (getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }
    }
}
