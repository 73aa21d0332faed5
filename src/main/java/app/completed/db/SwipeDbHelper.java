package app.completed.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * The swipe clean's database: the photos that a swipe session finished with.
 */
public final class SwipeDbHelper extends DatabaseHelper {
    public static volatile SwipeDbHelper instance;

    /** A photo the user deleted (deleted 1) or left out (deleted 0), by its media store id. */
    public static final class CompletedPhotoTable extends MigrationCallback {
        @Override
        public void create(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS completed_photo (_id INTEGER PRIMARY KEY AUTOINCREMENT, source_path TEXT, source_id INTEGER NOT NULL, size INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0)");
        }
    }

    public SwipeDbHelper(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public void onCreateTables() {
        addTable(new CompletedPhotoTable());
    }
}
