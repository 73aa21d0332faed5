package functions;

import app.function.ThrowingConsumer;
import app.function.ThrowingRunnable;

import plugins.RxJavaPlugins;

/**
 * The stock callbacks that subscriptions pass when they have nothing of their own to do: an error
 * nobody handles goes to RxJavaPlugins, a completion does nothing.
 */
public class Functions {
    public static final EmptyAction EMPTY_ACTION = new EmptyAction();
    public static final ThrowingConsumer<Throwable> ERROR_CONSUMER = new ErrorConsumer();

    protected Functions() {
    }

    public static final class EmptyAction implements ThrowingRunnable {
        @Override
        public void run() {
        }
    }

    public static final class ErrorConsumer implements ThrowingConsumer<Throwable> {
        @Override
        public void accept(Throwable error) {
            RxJavaPlugins.onError(error);
        }
    }
}
