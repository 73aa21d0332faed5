package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The package_to_name table: which app name a package had, so junk left after an uninstall can
 * still be named. The clean job drops the rows of packages no longer installed.
 */
public final class PackageToNameDao {

    private static volatile DatabaseHelper sharedHelper;

    public final DatabaseHelper openHelper;

    public PackageToNameDao(Context context) {
        this.openHelper = getHelper(context.getApplicationContext());
    }

    private static DatabaseHelper getHelper(Context context) {
        if (sharedHelper == null) {
            synchronized (PackageToNameDao.class) {
                if (sharedHelper == null) {
                    sharedHelper = new DatabaseHelper(context, "package_to_name.db", 1) {
                        @Override
                        public void onCreateTables() {
                            addTable(new MigrationCallback() {
                                @Override
                                public void onCreate(SQLiteDatabase db) {
                                    db.execSQL("CREATE TABLE IF NOT EXISTS `package_to_name` (" +
                                            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                            "package_name TEXT NOT NULL, " +
                                            "name TEXT)");
                                }
                            });
                        }
                    };
                }
            }
        }
        return sharedHelper;
    }
}
