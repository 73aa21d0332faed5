package sync;

/**
 * Thrown when a guarded section could not be entered, e.g. because the database did not open in
 * time.
 */
public class GuardException extends RuntimeException {
    public GuardException(String message, Throwable cause) {
        super(message, cause);
    }
}
