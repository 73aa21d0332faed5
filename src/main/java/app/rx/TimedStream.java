package app.rx;

import java.util.concurrent.TimeUnit;

import app.rx.core.Flow;
import app.rx.streams.Subscriber;
import app.rx.streams.Subscription;

import lr.SchedulerProvider;

/**
 * Passes each item on together with the time since the item before it (the first: since the
 * subscription), measured in the given unit.
 */
public final class TimedStream<T> extends AbstractFlow<T, TimedStream.Timed<T>> {
    public final TimeUnit unit;
    public final SchedulerProvider scheduler;

    public TimedStream(Flow<T> source, TimeUnit unit, SchedulerProvider scheduler) {
        super(source);
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Subscriber<? super Timed<T>> subscriber) {
        source.subscribe(new TimeIntervalSubscriber<>(subscriber, unit));
    }

    /** A value and the time that passed before it. */
    public static final class Timed<T> {
        public final T value;
        public final long time;
        public final TimeUnit unit;

        public Timed(T value, long time, TimeUnit unit) {
            this.value = value;
            this.time = time;
            this.unit = unit;
        }

        public T value() {
            return value;
        }

        @Override
        public String toString() {
            return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
        }
    }

    public static final class TimeIntervalSubscriber<T> implements Subscriber<T>, Subscription {
        public final Subscriber<? super Timed<T>> downstream;
        public final TimeUnit unit;
        public Subscription upstream;
        public long lastTime;

        public TimeIntervalSubscriber(Subscriber<? super Timed<T>> downstream, TimeUnit unit) {
            this.downstream = downstream;
            this.unit = unit;
        }

        private long now() {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            upstream = subscription;
            lastTime = now();
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T value) {
            long now = now();
            long last = lastTime;
            lastTime = now;
            downstream.onNext(new Timed<>(value, now - last, unit));
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
