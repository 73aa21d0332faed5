package app.rx;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.rx.core.Flow;
import app.rx.streams.Subscriber;
import app.rx.streams.Subscription;

import lr.SchedulerProvider;

import rx.subscribers.SubscriptionHelper;

/**
 * Hands the items to the subscriber on a worker of the scheduler, in order. It asks upstream for
 * bufferSize items and asks for more as it hands three quarters of them on.
 */
public final class ObserveOn<T> extends AbstractFlow<T, T> {
    public final SchedulerProvider scheduler;
    public final int bufferSize;

    public ObserveOn(Flow<T> source, SchedulerProvider scheduler, int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(new ObserveOnSubscriber<>(subscriber, scheduler.createWorker(), bufferSize));
    }

    public static final class ObserveOnSubscriber<T> extends AtomicInteger implements Subscriber<T>, Subscription, Runnable {
        private static final long serialVersionUID = -4547113800637756442L;
        public final Subscriber<? super T> downstream;
        public final SchedulerProvider.Worker worker;
        public final int prefetch;
        public final int limit;
        public final Queue<T> queue = new ConcurrentLinkedQueue<>();
        public final AtomicLong requested = new AtomicLong();
        public Subscription upstream;
        public volatile boolean done;
        public volatile boolean cancelled;
        public Throwable error;
        public int consumed;

        public ObserveOnSubscriber(Subscriber<? super T> downstream, SchedulerProvider.Worker worker, int prefetch) {
            this.downstream = downstream;
            this.worker = worker;
            this.prefetch = prefetch;
            this.limit = prefetch - (prefetch >> 2);
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (upstream != null) {
                subscription.cancel();
                return;
            }
            upstream = subscription;
            downstream.onSubscribe(this);
            subscription.request(prefetch);
        }

        @Override
        public void onNext(T value) {
            if (!done) {
                queue.offer(value);
                trySchedule();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!done) {
                error = e;
                done = true;
                trySchedule();
            }
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                trySchedule();
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                SubscriptionHelper.addRequested(requested, n);
                trySchedule();
            }
        }

        @Override
        public void cancel() {
            if (!cancelled) {
                cancelled = true;
                upstream.cancel();
                worker.dispose();
                if (getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }

        void trySchedule() {
            if (getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }

        @Override
        public void run() {
            int missed = 1;
            for (;;) {
                long r = requested.get();
                long emitted = 0L;
                for (;;) {
                    if (cancelled) {
                        queue.clear();
                        return;
                    }
                    boolean d = done;
                    if (d && queue.isEmpty()) {
                        cancelled = true;
                        if (error != null) {
                            downstream.onError(error);
                        } else {
                            downstream.onComplete();
                        }
                        worker.dispose();
                        return;
                    }
                    if (emitted == r) {
                        break;
                    }
                    T value = queue.poll();
                    if (value == null) {
                        break;
                    }
                    downstream.onNext(value);
                    emitted++;
                    if (++consumed == limit) {
                        consumed = 0;
                        upstream.request(limit);
                    }
                }
                if (emitted != 0L && r != Long.MAX_VALUE) {
                    requested.addAndGet(-emitted);
                }
                missed = addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }
    }
}
