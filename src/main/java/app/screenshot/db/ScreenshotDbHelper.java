package app.screenshot.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * The screenshot cleaner's database: its one table, screenshot_recycle_bin, records each
 * screenshot moved to the recycle bin.
 */
public final class ScreenshotDbHelper extends DatabaseHelper {
    public static volatile ScreenshotDbHelper instance;

    public ScreenshotDbHelper(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public final void onCreateTables() {
        addTable(new RecycleBinTable());
    }

    public static final class RecycleBinTable extends DatabaseHelper.MigrationCallback {
        @Override
        public final void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `screenshot_recycle_bin` (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "source_path TEXT NOT NULL, " +
                    "uuid TEXT NOT NULL UNIQUE, " +
                    "deleted_time INTEGER NOT NULL, " +
                    "width SMALLINT NOT NULL DEFAULT 0, " +
                    "height SMALLINT NOT NULL DEFAULT 0, " +
                    "size INTEGER NOT NULL DEFAULT 0, " +
                    "date_taken INTEGER NOT NULL DEFAULT 0" +
                    ")");
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
            // Version 1 had the path, uuid and deleted time only.
            if (oldVersion < 2) {
                db.execSQL("ALTER TABLE screenshot_recycle_bin ADD COLUMN width SMALLINT DEFAULT 0");
                db.execSQL("ALTER TABLE screenshot_recycle_bin ADD COLUMN height SMALLINT DEFAULT 0");
                db.execSQL("ALTER TABLE screenshot_recycle_bin ADD COLUMN size INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE screenshot_recycle_bin ADD COLUMN date_taken INTEGER DEFAULT 0");
            }
        }
    }
}
