/*
 * Covers reading client metrics, clearing all stored state, and counting dropped log events by
 * reason and log source.
 */
package app.eventstore;

import metrics.ClientMetrics;
import metrics.LogEventDropped;

public interface EventStoreDao {
   ClientMetrics getEventStore();

   void clearAll();

   void recordFailure(long count, LogEventDropped.Reason reason, String logSource);
}
