package virusscan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/** The process-wide "virusscan.db": one scan_result row per scanned APK (hashed md5, score, virus name). */
public final class VirusScanDatabaseHelper extends DatabaseHelper {
    public static volatile VirusScanDatabaseHelper instance;

    public VirusScanDatabaseHelper(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public final void createTables() {
        addCallback(new DatabaseHelper.MigrationCallback() {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `scan_result` (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "md5 TEXT NOT NULL, scan_score INTEGER NOT NULL, virus_name TEXT, version_code INTEGER NOT NULL, "
                        + "package_name TEXT)");
            }
        });
    }
}
