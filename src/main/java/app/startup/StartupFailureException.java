/*
 * Unchecked wrapper that StartupInitializer throws when discovering or creating a startup
 * component fails.
 */
package app.startup;

public final class StartupFailureException extends RuntimeException {
    public StartupFailureException() {
    }

    public StartupFailureException(Throwable cause) {
        super(cause);
    }

    public StartupFailureException(String message) {
        super(message);
    }
}
