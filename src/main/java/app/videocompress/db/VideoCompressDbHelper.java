package app.videocompress.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * The video compress records: one row per compressed video, with both paths and sizes. One
 * instance per process (VideoCompressController creates it).
 */
public final class VideoCompressDbHelper extends DatabaseHelper {
    public static volatile VideoCompressDbHelper instance;

    public VideoCompressDbHelper(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public void onCreate() {
        addTable(new RecordTable());
    }

    public static final class RecordTable extends DatabaseHelper.MigrationCallback {
        @Override
        public void create(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS video_compressed_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "compressed_path TEXT NOT NULL, compressed_size INTEGER NOT NULL, original_path TEXT NOT NULL, "
                    + "original_size INTEGER NOT NULL, record_timestamp INTEGER NOT NULL)");
        }
    }
}
