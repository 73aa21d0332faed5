/*
 * Creates the antivirus_ignore_app table. UNIQUE on package_name allows one row per package, and
 * each row records a timestamp.
 */
package app.antivirus;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class IgnoreAppTableCallback extends DatabaseHelper.MigrationCallback {

    public IgnoreAppTableCallback() {
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_ignore_app` (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "timestamp INTEGER NOT NULL, " +
                "package_name TEXT NOT NULL UNIQUE" +
                ");");
    }

    /**
     * Upgrades leave this table unchanged.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
    }
}
