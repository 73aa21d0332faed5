package app.download5;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the downloads database. DownloadTaskDao builds the one shared instance.
 */
public final class DownloadDbHelper extends SQLiteOpenHelper {
    public static volatile DownloadDbHelper instance;

    public DownloadDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns DownloadTaskDao and the download task runnable write.
        db.execSQL("CREATE TABLE IF NOT EXISTS download_task (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, "
                + "name TEXT, state INTEGER DEFAULT 0, mime_type TEXT, local_path TEXT, total_size INTEGER DEFAULT 0, "
                + "downloaded_size INTEGER DEFAULT 0, speed INTEGER DEFAULT 0, download_percentage INTEGER DEFAULT 0, "
                + "error_code INTEGER DEFAULT 0, web_url TEXT, thumbnail_url TEXT, duration TEXT, "
                + "is_audio INTEGER DEFAULT 0, album_id INTEGER DEFAULT 0, later_album_id INTEGER DEFAULT 0, "
                + "later_album_name TEXT, request_header TEXT, referer_list_str TEXT, source TEXT, quality INTEGER DEFAULT 0, "
                + "width INTEGER DEFAULT 0, height INTEGER DEFAULT 0, media_source_type INTEGER DEFAULT 0, "
                + "audio_url TEXT, group_m3u8_url TEXT, audio_path TEXT, video_path TEXT, pre_download_path TEXT, temp_file_path TEXT, "
                + "pre_total_size INTEGER DEFAULT 0, processing_progress INTEGER DEFAULT 0, begin_time INTEGER DEFAULT 0, "
                + "end_time INTEGER DEFAULT 0, is_m3u8 INTEGER DEFAULT 0, extra TEXT, opened INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS download_task");
        onCreate(db);
    }
}
