package app.browser.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

/**
 * The browser's own database: tabs, browsing and search history, pages with detected media and
 * the per-site desktop mode choices. One instance per process.
 */
public final class BrowserDbHelper extends DatabaseHelper {
    public static volatile BrowserDbHelper instance;

    private BrowserDbHelper(Context context) {
        super(context, "secure_browser.db", 1);
    }

    public static BrowserDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BrowserDbHelper.class) {
                if (instance == null) instance = new BrowserDbHelper(context.getApplicationContext());
            }
        }
        return instance;
    }

    @Override
    public void onCreateTables() {
        addTable(new Tables());
    }

    /** The columns are the ones the browser's queries read and write. */
    static final class Tables extends MigrationCallback {
        @Override
        public void create(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS tab (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, opener_tab_id INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS browser_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT, last_visit_time_utc INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, time INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS web_url (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT, time INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS desktop_mode (_id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT UNIQUE)");
            db.execSQL("CREATE TABLE IF NOT EXISTS non_desktop_mode (_id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT UNIQUE)");
        }
    }
}
