// Stand-in for Firebase datatransport's SchemaManager: the event database's name and schema version; nothing is logged, so no table is made.
package app.eventstore;

import android.content.Context;

public final class PaddingValues {
    public static final int DEFAULT_VERSION = 7;

    public final Context context;
    public final String databaseName;
    public final int schemaVersion;

    public PaddingValues(Context context, String databaseName, int schemaVersion) {
        this.context = context;
        this.databaseName = databaseName;
        this.schemaVersion = schemaVersion;
    }
}
