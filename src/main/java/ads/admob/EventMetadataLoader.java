/*
 * Runs as a query over an open SQLite database and returns up to one batch of stored events for a
 * transport context, each with its metadata attached. Events of the context's own priority are
 * read first, then the other priorities fill whatever room the batch size leaves. A second query
 * reads the event_metadata rows for the collected ids into a map keyed by event id, and each event
 * that has entries is replaced in place by a copy carrying that metadata.
 */
package ads.admob;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.eventstore.EventStoreConfigBase;
import app.eventstore.EventStoreDatabase;
import app.eventstore.EventStoreQueries;
import app.eventstore.MetadataCursorHandler;
import app.eventstore.PersistedEvent;
import app.eventstore.PersistedEventBase;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;
import priority.Priority;
import transport.EventInternal;
import transport.TransportContext;

// Loads pending events for a transport context, other priorities included, and attaches their metadata.
public final class EventMetadataLoader implements EventStoreQueries.QueryFunction {
    public final Object loader;
    public final Object filter;

    public EventMetadataLoader(EventStoreDatabase loader, Object filter) {
        this.loader = loader;
        this.filter = filter;
    }

    @Override
    public Object apply(Object sqLiteDatabase) {
        EventStoreQueries queries = (EventStoreQueries) loader;
        TransportContext transportContext = (TransportContext) filter;
        SQLiteDatabase db = (SQLiteDatabase) sqLiteDatabase;
        EventStoreConfigBase configBase = queries.config;
        // The context's own priority may fill the whole batch first.
        ArrayList<PersistedEventBase> persistedEvents = queries.queryEvents(db, transportContext, configBase.getLoadBatchSize());
        for (Priority priority : Priority.values()) {
            if (priority != transportContext.getPriority()) {
                // Remaining room: with a batch size of 200 and 150 events read, the next priority
                // may add at most 50; once room reaches 0 the loop stops.
                int maxEvents = configBase.getLoadBatchSize() - persistedEvents.size();
                if (maxEvents <= 0) {
                    break;
                }
                persistedEvents.addAll(queries.queryEvents(db, transportContext.withPriority(priority), maxEvents));
            }
        }
        HashMap<Long, Set<EventStoreQueries.MetadataRow>> map = new HashMap<Long, Set<EventStoreQueries.MetadataRow>>();
        // Builds the id list, so ids 4, 7 and 9 give event_id IN (4,7,9).
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < persistedEvents.size(); i++) {
            sb.append(persistedEvents.get(i).getId());
            if (i < persistedEvents.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor query = db.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        MetadataCursorHandler metadataCursorHandler = new MetadataCursorHandler(map, 0);
        EventStoreQueries.readMetadata(query, metadataCursorHandler);
        ListIterator<PersistedEventBase> listIterator = persistedEvents.listIterator();
        while (listIterator.hasNext()) {
            PersistedEventBase persistedEventBase = listIterator.next();
            if (map.containsKey(persistedEventBase.getId())) {
                EventInternal.Builder builder = persistedEventBase.getEvent().toBuilder();
                for (EventStoreQueries.MetadataRow metadataRow : map.get(persistedEventBase.getId())) {
                    builder.addMetadata(metadataRow.key, metadataRow.value);
                }
                // ListIterator.set swaps the element without disturbing iteration, keeping the id
                // and context but using the rebuilt event.
                listIterator.set(new PersistedEvent(persistedEventBase.getId(), persistedEventBase.getTransportContext(), builder.build()));
            }
        }
        return persistedEvents;
    }
}
