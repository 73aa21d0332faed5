/*
 * Creates locked_app with its package index, and adds the disguise_lock column when upgrading from
 * a version below 2.
 */
package applock.data;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class LockedAppMigration extends DatabaseHelper.MigrationCallback {
    @Override
    public final void migrate(SQLiteDatabase database, int oldVersion) {
        if (oldVersion < 2) {
            // Existing rows get disguise_lock 0 through the column default.
            database.execSQL("ALTER TABLE locked_app ADD COLUMN disguise_lock INTEGER DEFAULT 0");
        }
    }

    @Override
    public final void create(SQLiteDatabase database) {
        // A fresh table already has disguise_lock, so the upgrade step does not apply to it.
        database.execSQL("CREATE TABLE IF NOT EXISTS `locked_app` (_id INTEGER PRIMARY KEY AUTOINCREMENT, disguise_lock INTEGER DEFAULT 0, package_name TEXT NOT NULL UNIQUE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS lockedAppsPackageNameIndex ON locked_app (package_name);");
    }
}
