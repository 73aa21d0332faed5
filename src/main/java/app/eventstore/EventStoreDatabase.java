/*
 * Defines storage of events grouped by TransportContext. It supports persisting, counting,
 * checking for pending events, listing contexts, loading, recording and deleting persisted events,
 * and dropping events older than a timestamp. It extends Closeable, so a caller that opens one
 * must close it.
 */
package app.eventstore;

import java.io.Closeable;

import transport.EventInternal;
import transport.TransportContext;

public interface EventStoreDatabase extends Closeable {
   long getEventCount(TransportContext transportContext);

   int getSchemaVersion();

   boolean hasPendingEvents(TransportContext transportContext);

   void recordPersistedEvents(Iterable<PersistedEventBase> events);

   void deleteEventsBefore(long timestamp, TransportContext transportContext);

   void deletePersistedEvents(Iterable<PersistedEventBase> events);

   PersistedEvent persistEvent(TransportContext transportContext, EventInternal event);

   Iterable<TransportContext> getTransportContexts();

   Iterable<PersistedEventBase> getPersistedEvents(TransportContext transportContext);
}
