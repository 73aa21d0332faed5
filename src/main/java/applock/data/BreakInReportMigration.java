/*
 * Defines the break_in_report table both for a fresh database and for an upgrade from a version
 * below 2.
 */
package applock.data;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class BreakInReportMigration extends DatabaseHelper.MigrationCallback {

    @Override
    public final void migrate(SQLiteDatabase database, int oldVersion) {
        // The upgrade uses the same SQL as create. Because of IF NOT EXISTS, running it on a
        // database that already has the table does nothing.
        if (oldVersion < 2) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `break_in_report` "
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, photo_path TEXT NOT NULL UNIQUE, "
                    + "locking_type INTEGER NOT NULL, wrongly_attempt_code TEXT NOT NULL, is_new INTEGER DEFAULT 0,package_name TEXT NOT NULL);");
        }
    }

    @Override
    public final void create(SQLiteDatabase database) {
        // photo_path is UNIQUE, so each photo path can appear in only one report.
        database.execSQL("CREATE TABLE IF NOT EXISTS `break_in_report` "
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, photo_path TEXT NOT NULL UNIQUE, "
                + "locking_type INTEGER NOT NULL, wrongly_attempt_code TEXT NOT NULL, is_new INTEGER DEFAULT 0,package_name TEXT NOT NULL);");
    }
}
