package app.clipboard.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.clipboard.model.ClipboardItem;

/**
 * Reads and writes the clipboard history, table clip_content. isviewed is 0 until the list
 * screen has shown the entry.
 */
public final class ClipContentDao {
    public final SQLiteOpenHelper dbHelper;

    public ClipContentDao(Context context) {
        dbHelper = DbHelper.getInstance(context);
    }

    public long insert(String content, long timestamp) {
        ContentValues cv = new ContentValues();
        cv.put("content", content);
        cv.put("timestamp", timestamp);
        cv.put("isviewed", 0);
        return dbHelper.getWritableDatabase().insert("clip_content", null, cv);
    }

    public boolean delete(long id) {
        return dbHelper.getWritableDatabase().delete("clip_content", "_id = ?",
                new String[]{String.valueOf(id)}) > 0;
    }

    /** Newest first. */
    public List<ClipboardItem> getAll() {
        List<ClipboardItem> items = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query("clip_content",
                new String[]{"_id", "content", "timestamp"}, null, null, null, null, "timestamp DESC")) {
            while (cursor.moveToNext()) {
                items.add(new ClipboardItem(cursor.getLong(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        return items;
    }

    /** The newest entry, or null for an empty history. */
    public ClipboardItem getLatest() {
        try (Cursor cursor = dbHelper.getReadableDatabase().query("clip_content",
                new String[]{"_id", "content", "timestamp"}, null, null, null, null, "timestamp DESC", "1")) {
            return cursor.moveToFirst()
                    ? new ClipboardItem(cursor.getLong(0), cursor.getString(1), cursor.getLong(2)) : null;
        }
    }

    static final class DbHelper extends SQLiteOpenHelper {
        private static volatile DbHelper instance;

        static DbHelper getInstance(Context context) {
            if (instance == null) {
                synchronized (DbHelper.class) {
                    if (instance == null) {
                        instance = new DbHelper(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }

        private DbHelper(Context context) {
            super(context, "clipboard.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS clip_content (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "content TEXT NOT NULL, timestamp INTEGER NOT NULL, isviewed INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
