package plugins;

/**
 * Where errors go that a stream can no longer hand to its subscriber: they are printed and passed
 * to the thread's uncaught exception handler.
 */
public final class RxJavaPlugins {
    public static void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null.");
        }
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
