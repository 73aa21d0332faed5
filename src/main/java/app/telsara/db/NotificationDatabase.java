package app.telsara.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * The notification clean's database: which apps' notifications are intercepted, and the
 * notifications intercepted so far.
 */
public final class NotificationDatabase extends DatabaseHelper {
    private static volatile NotificationDatabase instance;

    /** intercept_type 1 intercepts the app's notifications, 0 lets them through. */
    public static final class ConfigTable extends MigrationCallback {
        @Override
        public void create(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS notification_clean_config (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL UNIQUE, intercept_type INTEGER NOT NULL DEFAULT 1)");
        }
    }

    public static final class JunkNotificationTable extends MigrationCallback {
        @Override
        public void create(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS junk_notification (_id INTEGER PRIMARY KEY AUTOINCREMENT, notification_id INTEGER NOT NULL, post_time INTEGER NOT NULL, package_name TEXT NOT NULL, title TEXT, content TEXT)");
        }
    }

    private NotificationDatabase(Context context) {
        super(context, "notification_clean.db", 1);
    }

    public static NotificationDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationDatabase.class) {
                if (instance == null) {
                    instance = new NotificationDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreateTables() {
        addTable(new ConfigTable());
        addTable(new JunkNotificationTable());
    }
}
