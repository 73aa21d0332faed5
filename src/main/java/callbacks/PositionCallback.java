package callbacks;

/**
 * Receives a position or duration (a Long, in milliseconds) read from the cast device.
 */
public interface PositionCallback {
    void onPosition(Object position);
}
