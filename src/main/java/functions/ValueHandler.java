package functions;

/**
 * Receives one result value from a finished job.
 */
public interface ValueHandler {
    void onResult(Object value);
}
