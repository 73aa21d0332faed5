package timeouts;

/**
 * Timeout limits that a TimeoutConfig may carry; none are set yet.
 */
public final class TimeoutSettings {
}
