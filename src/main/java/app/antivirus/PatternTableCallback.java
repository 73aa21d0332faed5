/*
 * Creates the antivirus_pattern table, which holds pattern text with its upgrade time, both when
 * the database is first created and when it is upgraded from an older version.
 */
package app.antivirus;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class PatternTableCallback extends DatabaseHelper.MigrationCallback {

    public PatternTableCallback() {
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_pattern` (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "upgrade_time INTEGER NOT NULL, " +
                "pattern TEXT NOT NULL" +
                ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // Databases below version 2 get the table on upgrade, so upgrading from 1 adds it once. IF
        // NOT EXISTS keeps the statement harmless if the table is already there.
        if (oldVersion < 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_pattern` (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "upgrade_time INTEGER NOT NULL, " +
                    "pattern TEXT NOT NULL" +
                    ");");
        }
    }
}
