package app.junk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * The WhatsApp cleaner's recycle bin database: one file_recycle_bin row per file moved to the bin.
 */
public final class FileRecycleBinDatabaseHelper extends DatabaseHelper {

    private static volatile FileRecycleBinDatabaseHelper instance;

    private FileRecycleBinDatabaseHelper(Context context) {
        super(context, "file_recycle_bin.db", 1);
    }

    public static FileRecycleBinDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FileRecycleBinDatabaseHelper.class) {
                if (instance == null) {
                    instance = new FileRecycleBinDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public final void onCreateTables() {
        addTable(new DatabaseHelper.MigrationCallback() {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `file_recycle_bin` (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "source_path TEXT NOT NULL, " +
                        "uuid TEXT NOT NULL UNIQUE, " +
                        "deleted_time INTEGER NOT NULL, " +
                        "type INTEGER NOT NULL)");
            }
        });
    }
}
