package relay;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import app.rx.streams.Subscriber;
import app.rx.streams.Subscription;

import reactive.EventStream;

import rx.subscribers.SubscriptionHelper;

/**
 * Hands each emitted value to the subscribers of its stream. It never ends; a subscriber that has
 * asked for nothing more misses the value (the newer change stands for it).
 */
public final class EventRelay<T> {
    public final CopyOnWriteArrayList<RelaySubscription<T>> subscribers = new CopyOnWriteArrayList<>();
    public final EventStream<T> stream = new EventStream<T>() {
        @Override
        public void subscribeActual(Subscriber<? super T> subscriber) {
            RelaySubscription<T> subscription = new RelaySubscription<>(subscriber, EventRelay.this);
            subscriber.onSubscribe(subscription);
            if (!subscription.cancelled) {
                subscribers.add(subscription);
            }
        }
    };

    public EventStream<T> toStream() {
        return stream;
    }

    public void emit(T value) {
        if (value == null) {
            throw new NullPointerException("value is null");
        }
        for (RelaySubscription<T> subscription : subscribers) {
            subscription.offer(value);
        }
    }

    public static final class RelaySubscription<T> extends AtomicLong implements Subscription {
        private static final long serialVersionUID = 3562861878281475070L;
        public final Subscriber<? super T> downstream;
        public final EventRelay<T> parent;
        public volatile boolean cancelled;

        public RelaySubscription(Subscriber<? super T> downstream, EventRelay<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        void offer(T value) {
            if (cancelled) {
                return;
            }
            for (;;) {
                long r = get();
                if (r == 0L) {
                    return;
                }
                if (r == Long.MAX_VALUE || compareAndSet(r, r - 1)) {
                    downstream.onNext(value);
                    return;
                }
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                SubscriptionHelper.addRequested(this, n);
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
            parent.subscribers.remove(this);
        }
    }
}
