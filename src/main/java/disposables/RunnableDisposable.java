package disposables;

/**
 * A Disposable container that manages a Runnable action instance.
 */
public final class RunnableDisposable extends ReferenceDisposable<Runnable> {

    private static final long serialVersionUID = -8219729196779211169L;

    /**
     * Constructs a RunnableDisposable with the given Runnable instance.
     * @param value the Runnable instance to manage
     */
    public RunnableDisposable(Object value) {
        super(value);
    }

    @Override
    public String toString() {
        // get() returns null once disposed, so a disposed instance prints null in place of its
        // action.
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
