package app.scan.storage;

import android.database.sqlite.SQLiteDatabase;

/** The app info database as DatabaseManager opens it: its helper, the open database and table_appinfo's columns. */
public final class AppInfoHolder {
    public SQLiteDatabase database;
    public String[] columns;
    public AppInfoDatabaseHelper openHelper;
}
