package rx.serialized;

import app.rx.core.FlowSubscriber;
import plugins.RxJavaPlugins;
import app.rx.streams.Subscriber;
import app.rx.streams.Subscription;
import rx.subscribers.SubscriptionHelper;
import util.ArrayLinkedQueue;
import util.NotificationLite;

/**
 * A Subscriber implementation that serializes the onXXX calls since they can happen on
 * different threads in various situations of asynchronous sources or operators.
 * <p>
 * It does this by queueing concurrent onXXX calls and letting the thread that is
 * currently emitting drain the queue.
 */
public final class SerializedSubscriber<T> implements FlowSubscriber<T>, Subscription {
    /** The actual child subscriber. */
    public final Subscriber<? super T> downstream;

    /** The queue of pending values, completion and error indicators. */
    public ArrayLinkedQueue<Object> queue;

    /** Indicate a terminal state has been reached. */
    public volatile boolean done;

    /**
     * Set once in onSubscribe; request and cancel forward to it, so neither may be called before a
     * subscription arrives.
     */
    public Subscription upstream;
    /**
     * Constructs a SerializedSubscriber by wrapping the given actual Subscriber.
     * @param downstream the actual Subscriber to wrap
     */
    public SerializedSubscriber(Subscriber<? super T> downstream) {
        this.downstream = downstream;
    }


    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public void onNext(T t) {
        // This check runs without the lock, so it is repeated under the lock because done can
        // change in between.
        if (done) {
            return;
        }
        // A null item breaks the protocol, so the upstream is cancelled and the downstream gets a
        // NullPointerException instead.
        if (t == null) {
            upstream.cancel();
            onError(new NullPointerException("onNext called with null. Null values are generally not " +
                    "allowed in 2.x operators and sources."));
            return;
        }
        Subscriber<? super T> a = downstream;
        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread is delivering, so the item is queued for that thread to drain rather
            // than calling downstream concurrently.
            if (emitting) {
                ArrayLinkedQueue<Object> q = queue;
                if (q == null) {
                    q = new ArrayLinkedQueue<Object>();
                    queue = q;
                }
                q.add(t);
                return;
            }

            // This thread is now the only emitter until it finds the queue empty.
            emitting = true;
        }

        a.onNext(t);

        // Drain what other threads queued while this one was emitting.
        for (;;) {

            ArrayLinkedQueue<Object> q;

            // The queue is swapped out under the lock and drained outside it, so producers can
            // keep queueing meanwhile. Emitting is cleared only when nothing is left.
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // The queue is a chain of arrays holding four entries each; slot 4 links to the next array.
            for (Object[] chunk = q.head; chunk != null; chunk = (Object[]) chunk[4]) {
                for (int i = 0; i < 4; i++) {
                    Object o = chunk[i];
                    if (o == null) {
                        break;
                    }
                    // A terminal entry ends the drain and leaves emitting set, so nothing more
                    // reaches downstream.
                    if (o == NotificationLite.COMPLETE) {
                        a.onComplete();
                        return;
                    }
                    if (o instanceof NotificationLite.ErrorNotification) {
                        a.onError(((NotificationLite.ErrorNotification) o).error);
                        return;
                    }
                    if (o instanceof NotificationLite.SubscriptionNotification) {
                        a.onSubscribe(null);
                    } else {
                        a.onNext((T) o);
                    }
                }
            }
        }
    }

    public boolean emitting;
    @Override
    public void onSubscribe(Subscription d) {
        // Only the first subscription is accepted. Downstream receives this wrapper rather than
        // the upstream, so its requests and cancels pass through here.
        if (SubscriptionHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        Subscriber<? super T> a = downstream;
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                ArrayLinkedQueue<Object> q = queue;
                if (q == null) {
                    q = new ArrayLinkedQueue<Object>();
                    queue = q;
                }
                q.add(NotificationLite.COMPLETE);
                return;
            }

            // Done and emitting are both set before delivery, so later onNext or onComplete calls
            // are dropped.
            done = true;
            emitting = true;
        }

        a.onComplete();
    }

    @Override
    public void onError(Throwable ex) {
        boolean callOnError;
        // Errors after termination go to the global RxJavaPlugins handler instead of the
        // downstream.
        if (done) {
            RxJavaPlugins.onError(ex);
            return;
        }

        synchronized (this) {
            if (done) {
                callOnError = true;
            } else {
                done = true;
                // Done is already set here, so the queued error is the last signal accepted.
                if (emitting) {
                    ArrayLinkedQueue<Object> q = queue;
                    if (q == null) {
                        q = new ArrayLinkedQueue<Object>();
                        queue = q;
                    }
                    // The error takes the first slot so it is delivered before anything queued.
                    q.head[0] = new NotificationLite.ErrorNotification(ex);
                    return;
                }
                emitting = true;
                callOnError = false;
            }
        }

        // An error that lost the race under the lock goes to the global handler, outside the lock.
        if (callOnError) {
            RxJavaPlugins.onError(ex);
            return;
        }

        downstream.onError(ex);
    }

}
