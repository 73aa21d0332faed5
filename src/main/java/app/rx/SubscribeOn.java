/*
 * Moves the subscription to a source onto a worker from the given scheduler. Downstream gets its
 * Subscription at once, and the worker later subscribes to the source from its own thread.
 * Requests made before the source answers are summed in an AtomicLong and sent when onSubscribe
 * arrives. Later requests go straight upstream when made on the subscribing thread and are
 * scheduled on the worker otherwise. Values pass through unchanged, and completion, error and
 * cancel each dispose the worker.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import app.rx.core.Flow;
import app.rx.core.FlowSubscriber;
import lr.SchedulerProvider;
import app.rx.streams.Source;
import app.rx.streams.Subscriber;
import app.rx.streams.Subscription;
import rx.subscribers.SubscriptionHelper;

public final class SubscribeOn<T> extends AbstractFlow<T, T> {
    public final boolean requestOn;
    public final SchedulerProvider scheduler;

    public SubscribeOn(Flow<T> source, SchedulerProvider scheduler) {
        super(source);
        this.scheduler = scheduler;
        // requestOn is fixed to true, so nonScheduledRequests is false and requests from any
        // thread other than the subscribing one go through the worker.
        requestOn = true;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        SchedulerProvider.Worker worker = scheduler.createWorker();

        SubscribeOnSubscriber<T> so = new SubscribeOnSubscriber<>(subscriber, worker, source, requestOn);
        // Downstream gets the Subscription before the source is subscribed, so it can request or
        // cancel early; early requests wait in requested.
        subscriber.onSubscribe(so);

        worker.schedule(so);
    }

    /**
     * The inherited Thread reference records which thread subscribed to the source, and
     * requestUpstream compares against it.
     */
    public static final class SubscribeOnSubscriber<T>
            extends AtomicReference<Thread>
            implements FlowSubscriber<T>, Subscription, Runnable {

        private static final long serialVersionUID = 8094547886072529208L;
        public final Subscriber<? super T> downstream;
        public final AtomicReference<Subscription> upstream;
        public final AtomicLong requested;
        public final SchedulerProvider.Worker worker;
        public final boolean nonScheduledRequests;

        public Source<T> source;

        public SubscribeOnSubscriber(Subscriber<? super T> actual, SchedulerProvider.Worker worker, Flow<T> source, boolean requestOn) {
            this.downstream = actual;
            this.worker = worker;
            this.source = source;
            this.upstream = new AtomicReference<>();
            this.requested = new AtomicLong();
            this.nonScheduledRequests = !requestOn;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // setOnce accepts only the first upstream. On success it flushes the stored demand;
            // for example, requests of 5 and 3 made earlier sum to 8 and go up in one call.
            if (SubscriptionHelper.setOnce(upstream, s)) {
                long r = requested.getAndSet(0L);
                if (r != 0L) {
                    requestUpstream(r, s);
                }
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
            worker.dispose();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
            worker.dispose();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                Subscription s = upstream.get();
                if (s != null) {
                    requestUpstream(n, s);
                } else {
                    SubscriptionHelper.addRequested(requested, n);
                    // The second check covers onSubscribe running between the first get and
                    // addRequested. getAndSet(0) makes sure the stored amount goes up exactly
                    // once, either here or in onSubscribe.
                    s = upstream.get();
                    if (s != null) {
                        long r = requested.getAndSet(0L);
                        if (r != 0L) {
                            requestUpstream(r, s);
                        }
                    }
                }
            }
        }

        // Requests from a thread other than the subscribing one are scheduled on the worker.
        public void requestUpstream(final long n, final Subscription s) {
            if (nonScheduledRequests || Thread.currentThread() == get()) {
                s.request(n);
            } else {
                RequestTask requestTask = new RequestTask(n, s);
                worker.schedule(requestTask);
            }
        }

        @Override
        public void cancel() {
            // Cancels the upstream, or marks the reference so a later onSubscribe is cancelled,
            // and stops any pending worker tasks.
            SubscriptionHelper.cancel(upstream);
            worker.dispose();
        }

        @Override
        public void run() {
            // The thread is recorded before subscribing, so requests made synchronously during
            // subscribe on this thread go straight up.
            lazySet(Thread.currentThread());

            Source<T> src = source;
            // Clearing the field drops the reference, and the source is subscribed only once.
            source = null;
            ((Flow<T>) src).subscribe(this);
        }

        /**
         * Carries one delayed request so that it runs on the worker thread.
         */
        public static final class RequestTask implements Runnable {
            public final Subscription subscription;
            public final long count;

            public RequestTask(long n, Subscription s) {
                this.subscription = s;
                this.count = n;
            }

            @Override
            public void run() {
                subscription.request(count);
            }
        }
    }
}
