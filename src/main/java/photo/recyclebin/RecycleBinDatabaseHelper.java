/*
 * SQLite helper for the recycle bin database; creating tables only registers RecycleBinMigration,
 * which builds and upgrades photo_recycle_bin, and the configure hook does nothing.
 */
package photo.recyclebin;

import android.content.Context;

import database.DatabaseHelper;

public final class RecycleBinDatabaseHelper extends DatabaseHelper {

    public static volatile RecycleBinDatabaseHelper instance;

    public RecycleBinDatabaseHelper(Context context, String databasePath, int version) {
        super(context, databasePath, version);
    }

    @Override
    public final void onConfigureTables() {

    }

    @Override
    public final void onCreateTables() {
        addTable(new RecycleBinMigration());
    }
}
