package castcore;

/**
 * Hears the result of one cast device call (a Boolean for the transport calls, a position for
 * getPosition); it may be called on a pool thread.
 */
public interface PositionListener<T> {
    void onResult(T result);
}
