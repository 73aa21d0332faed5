package app.browser.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.datasource.WebInfoDataSource;

/** The desktop_mode table: the sites shown as on a desktop. */
public class DesktopModeDao extends WebInfoDataSource {
    public DesktopModeDao(Context context, SQLiteOpenHelper dbHelper) {
        super(context, dbHelper);
    }

    public String tableName() {
        return "desktop_mode";
    }

    /** Every stored site. */
    public final List<String> getAll() {
        List<String> sites = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query(tableName(), new String[]{"host"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                sites.add(cursor.getString(0));
            }
        }
        return sites;
    }
}
