// Stand-in for Firebase datatransport's ClientMetrics: the dropped-event counts an upload would carry; none is ever made.
package metrics;

public final class ClientMetrics {
}
