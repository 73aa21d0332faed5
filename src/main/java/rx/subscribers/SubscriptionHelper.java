package rx.subscribers;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import app.rx.streams.Subscription;

import plugins.RxJavaPlugins;

/**
 * Rules for holding a subscription: it is set once, a cancelled holder keeps CANCELLED, and a
 * request must ask for at least one item.
 */
public enum SubscriptionHelper implements Subscription {
    CANCELLED;

    @Override
    public void request(long n) {
        // Cancelled: nothing more is delivered.
    }

    @Override
    public void cancel() {
        // Already cancelled.
    }

    /**
     * Stores next in an empty holder. A holder that already has one cancels next; one that was
     * cancelled cancels it quietly.
     */
    public static boolean setOnce(AtomicReference<Subscription> holder, Subscription next) {
        if (next == null) {
            throw new NullPointerException("s is null");
        }
        if (!holder.compareAndSet(null, next)) {
            next.cancel();
            if (holder.get() != CANCELLED) {
                RxJavaPlugins.onError(new IllegalStateException("Subscription already set!"));
            }
            return false;
        }
        return true;
    }

    /**
     * For a plain field: true when nothing was set yet, so the caller may store next.
     */
    public static boolean validate(Subscription current, Subscription next) {
        if (next == null) {
            RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.cancel();
            RxJavaPlugins.onError(new IllegalStateException("Subscription already set!"));
            return false;
        }
        return true;
    }

    public static boolean validate(long n) {
        if (n <= 0) {
            RxJavaPlugins.onError(new IllegalArgumentException("n > 0 required but it was " + n));
            return false;
        }
        return true;
    }

    /**
     * Cancels what the holder has and leaves CANCELLED in it.
     */
    public static boolean cancel(AtomicReference<Subscription> holder) {
        Subscription current = holder.get();
        if (current != CANCELLED) {
            current = holder.getAndSet(CANCELLED);
            if (current != CANCELLED) {
                if (current != null) {
                    current.cancel();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Adds n to the requested count, stopping at Long.MAX_VALUE (which means unbounded).
     */
    public static long addRequested(AtomicLong requested, long n) {
        for (;;) {
            long current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long next = current + n;
            if (next < 0L) {
                next = Long.MAX_VALUE;
            }
            if (requested.compareAndSet(current, next)) {
                return current;
            }
        }
    }
}
