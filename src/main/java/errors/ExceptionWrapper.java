package errors;

/**
 * Lets a checked exception leave code that may only throw unchecked ones.
 */
public final class ExceptionWrapper {
    /**
     * Errors are thrown as they are; a RuntimeException is returned as it is, anything else comes
     * back wrapped, for the caller to throw.
     */
    public static RuntimeException wrap(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
