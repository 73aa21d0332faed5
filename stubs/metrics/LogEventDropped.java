// Stand-in for Firebase datatransport's client-health LogEventDropped: why events were dropped.
package metrics;

public final class LogEventDropped {
    public enum Reason {
        REASON_UNKNOWN, INVALID_PAYLOD
    }
}
