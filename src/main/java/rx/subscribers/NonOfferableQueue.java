/*
 * Base for queue-like types that inherit AtomicInteger's counter and reject offer outright; offer
 * is final, so every subclass throws UnsupportedOperationException from it.
 */
package rx.subscribers;

import java.util.concurrent.atomic.AtomicInteger;

import item.Listable;

public abstract class NonOfferableQueue<T> extends AtomicInteger implements Listable<T> {
    private static final long serialVersionUID = -6671519529404341862L;

    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
