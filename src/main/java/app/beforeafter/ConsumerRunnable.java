/*
 * Wraps a Consumer and a fixed boolean as a Runnable; run passes the value, boxed, to the
 * consumer.
 */
package app.beforeafter;

import java.util.function.Consumer;

public final class ConsumerRunnable implements Runnable {
    public final Consumer consumer;
    public final boolean value;

    public ConsumerRunnable(Consumer consumer2, boolean value2) {
        this.consumer = consumer2;
        this.value = value2;
    }

    @Override
    public final void run() {
        this.consumer.accept(this.value);
    }
}
