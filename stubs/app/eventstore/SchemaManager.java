// Stand-in for Firebase datatransport's SchemaManager: nothing is logged, so no table is made and the event database's name and schema version are not kept.
package app.eventstore;

import android.content.Context;

public final class SchemaManager {
    public static final int DEFAULT_VERSION = 7;

    public SchemaManager(Context context, String databaseName, int schemaVersion) {
    }
}
