package asyncsub;

/**
 * A running load or watch that its owner can stop once; stopping runs the release action.
 */
public final class LoadSubscription {
    public final Runnable onDispose;
    public volatile boolean disposed;

    public LoadSubscription(Runnable onDispose) {
        this.onDispose = onDispose;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public synchronized void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        onDispose.run();
    }
}
