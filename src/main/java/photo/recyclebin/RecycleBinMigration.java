/*
 * Defines the photo_recycle_bin schema: onCreate builds the table and a uuid index, and onUpgrade
 * adds the four newer columns to databases below version 2.
 */
package photo.recyclebin;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

public final class RecycleBinMigration extends DatabaseHelper.MigrationCallback {

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table untouched, so running this again adds nothing;
        // UNIQUE on source_path and uuid makes a second insert of the same photo fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `photo_recycle_bin` (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "source_path TEXT NOT NULL UNIQUE, " +
                "uuid TEXT NOT NULL UNIQUE, " +
                "deleted_time INTEGER NOT NULL, " +
                "width SMALLINT NOT NULL, " +
                "height SMALLINT NOT NULL, " +
                "size INTEGER NOT NULL, " +
                "date_taken INTEGER NOT NULL " +
                ")");
        db.execSQL("CREATE INDEX IF NOT EXISTS photoRecycleBinUUIDIndex ON photo_recycle_bin (uuid);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int version) {
        // Version 2 added the dimension, size and date taken columns
        if (version < 2) {
            // The added columns default to 0 because existing rows have no values for them; those
            // rows later read back with width, height, size and date taken of 0.
            db.execSQL("ALTER TABLE photo_recycle_bin ADD COLUMN width SMALLINT DEFAULT 0");
            db.execSQL("ALTER TABLE photo_recycle_bin ADD COLUMN height SMALLINT DEFAULT 0");
            db.execSQL("ALTER TABLE photo_recycle_bin ADD COLUMN size INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE photo_recycle_bin ADD COLUMN date_taken INTEGER DEFAULT 0");
        }
    }
}
