/*
 * Lazily builds one process-wide helper for "applock.db" at version 2, and registers the table
 * migrations for both tables.
 */
package applock.data;

import android.content.Context;

import database.DatabaseHelper;

public final class LockDatabase extends DatabaseHelper {
    public static volatile LockDatabase instance;

    public LockDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    /**
     * Uses double-checked locking on a volatile field, so only the first caller's context builds
     * the instance.
     */
    public static LockDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (LockDatabase.class) {
                if (instance == null) {
                    instance = new LockDatabase(context, "applock.db", 2);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreate() {
        // Migrations are registered in this order: locked_app first, then break_in_report.
        addMigration(new LockedAppMigration());
        addMigration(new BreakInReportMigration());
    }

    @Override
    public final void onOpen() {
    }
}
