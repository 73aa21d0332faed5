package downloaddb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the video download database; one row a task, keyed by its url. */
public final class VideoDownloadDbHelper extends SQLiteOpenHelper {
    public static final String TABLE = "video_download_info";

    public VideoDownloadDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE, "
                + "title TEXT, file_name TEXT, file_path TEXT, mime_type TEXT, cover_url TEXT, cover_path TEXT, "
                + "state INTEGER, percent REAL, downloaded_size INTEGER, total_size INTEGER, created_time INTEGER, "
                + "completed INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Task rows are a cache of the downloader's state; an older layout is dropped and rebuilt.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
