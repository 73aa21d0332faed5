// Stand-in for Firebase datatransport's SQLiteEventStore cursor step: reads event_metadata rows into a map.
package app.eventstore;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MetadataCursorHandler implements EventStoreQueries.QueryFunction {
    public final Map<Long, Set<EventStoreQueries.MetadataRow>> map;

    public MetadataCursorHandler(Map<Long, Set<EventStoreQueries.MetadataRow>> map, int kind) {
        this.map = map;
    }

    // Each row (event_id, name, value) joins the set of its event id.
    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            Set<EventStoreQueries.MetadataRow> rows = map.get(eventId);
            if (rows == null) {
                rows = new HashSet<>();
                map.put(eventId, rows);
            }
            rows.add(new EventStoreQueries.MetadataRow(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
