package app.function;

/**
 * Like {@link Runnable}, but run may throw an Exception, which reaches the caller.
 */
public interface ThrowingRunnable {
    void run() throws Exception;
}
