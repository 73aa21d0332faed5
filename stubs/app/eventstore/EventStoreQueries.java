// Stand-in for Firebase datatransport's SQLiteEventStore: the queries of its event database.
package app.eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import transport.TransportContext;

public final class EventStoreQueries {
    public final EventStoreConfigBase config;

    public EventStoreQueries(EventStoreConfigBase config) {
        this.config = config;
    }

    /** One metadata entry of a stored event. */
    public static final class MetadataRow {
        public final String key;
        public final String value;

        public MetadataRow(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /** Nothing is logged, so no event is stored: every load finds none. */
    public ArrayList<PersistedEventBase> queryEvents(SQLiteDatabase db, TransportContext transportContext, int limit) {
        return new ArrayList<>();
    }

    /** Runs the function over the cursor and closes the cursor after. */
    public static Object readMetadata(Cursor cursor, QueryFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** One step run over a cursor or database of the store. */
    public interface QueryFunction {
        Object apply(Object input);
    }
}
